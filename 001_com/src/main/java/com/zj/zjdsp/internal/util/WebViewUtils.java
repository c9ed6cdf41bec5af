/*
 * Helpers for a WebView host: reading a stream into a string, opening a URL in an external
 * browser, and deciding how a navigation URL is handled. shouldOverrideUrl returns false only for
 * http and https URLs, leaving those to the caller. Every other URL is sent to an external app
 * through an ACTION_VIEW intent and reported as handled. Failures are printed in debug mode, or
 * shown to the user as a dialog or toast, rather than thrown.
 */
package com.zj.zjdsp.internal.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WebViewUtils {
    public static final String TAG = "ZJWebView";

    /**
     * Returns null for a null stream. It reads in 1024-byte chunks until end of stream, decodes
     * with the platform default charset, and does not close the stream.
     */
    public static String readStreamToString(InputStream stream) throws IOException {
        if (stream == null) return null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int readLen;
        byte[] buffer = new byte[1024];
        while ((readLen = stream.read(buffer)) != -1) {
            output.write(buffer, 0, readLen);
        }
        return output.toString();
    }

    public static void openInBrowser(Activity activity, String url) {
        try {
            // A browsable VIEW intent for the URL; FLAG_ACTIVITY_NEW_TASK lets it start outside
            // the current task.
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_VIEW);
            emailIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setData(Uri.parse(url));
            // Checks that some activity resolves the intent before starting it. Otherwise it shows
            // a toast on the UI thread, but only while the activity is not finishing.
            if (canHandleIntent(activity, emailIntent)) {
                activity.startActivity(emailIntent);
            } else {
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "拉起第三方浏览器失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            ThrowableUtils.printIfDebug(throwable);
        }
    }

    /**
     * Returns true only when the package manager resolves at least one default activity for the
     * intent; any exception gives false.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        try {
            PackageManager pkgManager = context.getPackageManager();
            if (null != pkgManager) {
                List<ResolveInfo> resolveInfo = pkgManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (null != resolveInfo && resolveInfo.size() > 0) {
                    Logger.log(TAG, "intent [" + intent.toString() + "] matched: " + resolveInfo.size());
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 拦截非 http(s) 链接并尝试拉起对应应用, 例: alipay,alipays
     */
    public static boolean shouldOverrideUrl(Activity activity, String url) {
        Logger.log(TAG, "shouldOverrideUrlLoading: " + url);
        // A finishing activity reports the URL as handled without launching anything.
        if (activity.isFinishing()) {
            return true;
        }
        // The prefix match covers both the alipay and alipays schemes. The intent is started
        // without a resolve check, so a missing app shows up as an exception and leads to the
        // dialog below.
        if (url.startsWith("alipay")) {
            try {
                final String urlStr = url;
                Intent alipayIntent = new Intent();
                alipayIntent.setAction(Intent.ACTION_VIEW);
                alipayIntent.setData(Uri.parse(urlStr));
                alipayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(alipayIntent);
            } catch (Throwable throwable) {
                ThrowableUtils.printIfDebug(throwable);
                new AlertDialog.Builder(activity)
                        .setMessage("")
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String decodedUrl = Base64Utils.decodeBase64String("");
                                Uri clipData = Uri.parse(decodedUrl);
                                Intent clipIntent = new Intent(Intent.ACTION_VIEW, clipData);
                                Intent intent = clipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }).setNegativeButton("", null).show();
            }
            return true;
        }
        // Same pattern for weixin: URLs; if the launch fails, a dialog tells the user to install
        // the client.
        if (url.startsWith("weixin:")) {
            try {
                final String urlStr = url;
                Intent weixinIntent = new Intent();
                weixinIntent.setAction(Intent.ACTION_VIEW);
                weixinIntent.setData(Uri.parse(urlStr));
                weixinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(weixinIntent);
            } catch (Throwable throwable) {
                ThrowableUtils.printIfDebug(throwable);
                new AlertDialog.Builder(activity)
                        .setMessage("未检测到微信客户端，请安装后重试")
                        .setNegativeButton("", null).show();
            }
            return true;
        }
        // These are the only URLs for which this method returns false.
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return false;
        }
        // Any other scheme is started only if some app resolves it, yet true is returned either
        // way, so an unresolvable custom scheme is dropped without notice.
        try {
            final String urlStr = url;
            Intent appIntent = new Intent();
            appIntent.setAction(Intent.ACTION_VIEW);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.setData(Uri.parse(urlStr));
            if (canHandleIntent(activity, appIntent)) {
                activity.startActivity(appIntent);
            }
        } catch (Throwable throwable) {
            ThrowableUtils.printIfDebug(throwable);
        }
        return true;
    }

}
