/*
 * Installs a downloaded APK for an advert and reports the install outcome through EventReporter.
 * installApkWithEvents first reports the install start. It then calls launchInstaller, which turns
 * the file into a provider content URI and starts the system package installer. Any throwable from
 * launchInstaller is treated as missing install permission. The failure path reports a fail event,
 * shows a toast on the current foreground activity and, on API 26 and above, opens the settings
 * screen where the user can allow this app to install unknown apps.
 */
package com.zj.zjdsp.internal.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtils;
import com.zj.zjdsp.provider.ZjDspFileProvider;

import java.io.File;
import java.util.List;

public class AppInstaller {

    /**
     * The success event means only that the installer screen was launched without throwing; the
     * user may still cancel the install.
     */
    public static void installApkWithEvents(Context context, Advert advert, File targetFile) {
        // 上报触发安装
        EventReporter.reportToUrl(advert, "http://dapi.adsdk.example/api/v2/events/inst_start", "inst_start");
        try {
            launchInstaller(context, targetFile);
            EventReporter.report(advert, "EVENT_INSTALL_SUCCESS", "HasPermission");
        } catch (Throwable e) {
            // Only the current activity is used for the toast and settings screen, and only while
            // it is not finishing. With no activity, only the fail event is sent, and its reason
            // is extended to say so.
            final Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            EventReporter.report(advert, "EVENT_INSTALL_FAIL", "noInstallPermission" + (currentActivity == null ? " and activity is null" : ""));
            if (currentActivity != null && !currentActivity.isFinishing()) {
                Toast.makeText(currentActivity, "请同意安装应用权限", Toast.LENGTH_SHORT).show();
                try {
                    // ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26. Below that the
                    // user is shown the toast alone.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Uri manageUri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, manageUri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                    }
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Throws a RuntimeException wrapping any failure to resolve or start the installer, which
     * installApkWithEvents relies on to pick its failure path. A file the provider cannot map only
     * logs and returns normally.
     */
    public static void launchInstaller(Context context, File targetFile) {
        Uri uri = ZjDspFileProvider.toUri(targetFile);
        if (uri != null) {

            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the context may not be an Activity. The grant flags let
            // the receiving installer open the content URI.
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
            try {
                // Each activity that can handle the APK intent gets an explicit URI grant, since
                // only the provider's owner can read the file by default.
                List<ResolveInfo> resList = context.getPackageManager().queryIntentActivities(intentInstall, PackageManager.MATCH_DEFAULT_ONLY);
                if (resList != null) {
                    for (ResolveInfo ri : resList) {
                        context.grantUriPermission(ri.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                context.startActivity(intentInstall);
            } catch (Throwable t) {
                ThrowableUtils.printIfDebug(t);
                throw new RuntimeException(t);
            }
        } else {
            Logger.log("install", "parse apk uri error");
        }
    }


}
