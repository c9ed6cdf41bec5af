/*
 * Static helpers for WebView navigation. shouldOverrideUrl lets http and https load in the WebView
 * and hands any other scheme to an external activity. openInBrowser sends a URL to an external
 * browser and shows a toast when none can take it, and canResolveIntent gates both launches.
 * readStream turns a response body into a string for logging, and every context comes from
 * SdkManager.
 */
package com.zj.zjdsp.internal.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zj.zjdsp.internal.core.SdkManager;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WebUrlHandler {
    public final static String TAG = "ZJWebClient";

    /**
     * Returns null for a null stream; otherwise reads to the end in 1024-byte chunks and decodes
     * with the platform default charset, leaving the stream open.
     */
    public static String readStream(InputStream in) throws IOException {
        if (null == in) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int lens;
        byte[] buffer = new byte[1024];
        while ((lens = in.read(buffer)) != -1) {
            out.write(buffer, 0, lens);
        }
        return out.toString();
    }

    public static void openInBrowser(String url) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK lets startActivity work even when the SDK context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            Context ctx = SdkManager.getInstance().getContext();
            if (canResolveIntent(ctx, intent)) {
                ctx.startActivity(intent);
            }else {
                // The toast is posted to the main looper so it can show even when this runs on
                // another thread, such as the download callback.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Context ctx = SdkManager.getInstance().getContext();
                            if (ctx != null) {
                                Toast.makeText(ctx, "拉起第三方浏览器失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                });
            }
        } catch (Throwable t) {
            ThrowableUtils.printIfDebug(t);
        }
    }

    /**
     * True only when at least one activity matches with MATCH_DEFAULT_ONLY; a null context, a null
     * package manager or any exception gives false.
     */
    public static boolean canResolveIntent(Context ctx, Intent intent) {
        if (ctx == null) {
            return false;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            if (pm != null) {
                List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && list.size() > 0) {
                    Logger.log(TAG, "intent [" + intent.toString() + "] matched: " + list.size());
                    return true;
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    public static boolean shouldOverrideUrl(String url) {
        Logger.log(TAG, "shouldOverrideUrlLoading: "+url);
        // Returning false lets the WebView load web URLs itself.
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return false;
        }
        //handle others schemes
        try {
            // Other schemes, e.g. "tel:123", open in a matching app when one exists; true is
            // returned either way, so the WebView never loads them.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            if (canResolveIntent(SdkManager.getInstance().getContext(), intent)) {
                SdkManager.getInstance().getContext().startActivity(intent);
            }
        } catch (Throwable t) {
            ThrowableUtils.printIfDebug(t);
        }
        return true;
    }
}
