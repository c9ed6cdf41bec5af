/*
 * Exposes methods to page JavaScript through @JavascriptInterface and forwards page events (load,
 * ad click, skip, reward, title changes, URL launches) to a JsHost. The bridge also keeps an
 * event-to-action map that scripts fill through setEventAndAction and native code reads with
 * getEventAction. After release drops the host and the map, methods that check for null do nothing
 * or return a default. Each interface method copies host into a local before its null check, so
 * one read is used for both the check and the call.
 */
package com.zj.zjdsp.internal.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.QbSdk;
import com.zj.zjdsp.internal.util.DeviceInfoProvider;
import com.zj.zjdsp.internal.util.ThrowableUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class JsBridge {
    public final String userAgent;
    /**
     * When false, getDeviceInfo reports x5_env 0 and empty x5 versions, and QbSdk is never
     * queried.
     */
    public final boolean tbsEnabled;
    /**
     * Concurrent because scripts write it from the JavaScript bridge thread while native code
     * reads it; release sets it to null.
     */
    public ConcurrentHashMap<String, String> eventActions = new ConcurrentHashMap<>();
    public JsHost host;

    public interface JsHost {
        @Nullable
        Context getContext();

        String getOriginalUrl();

        void notifyPageLoad();

        void notifyAdClick();

        void setTitle(int nDuration);

        void setTitleText(String text);

        boolean launchUrl(String url);

        void notifyAdSkip(String json);

        void notifyAdReward(String json);
    }

    public JsBridge(String userAgent, boolean tbsEnabled, JsHost host) {
        this.userAgent = userAgent;
        this.tbsEnabled = tbsEnabled;
        this.host = host;
    }

    public String getEventAction(String event) {
        if (null != event) {
            return eventActions.get(event);
        }
        return null;
    }

    /**
     * The map is emptied before the field is dropped, so a caller still holding the old reference
     * sees no entries.
     */
    public void release() {
        this.host = null;
        eventActions.clear();
        eventActions = null;
    }

    /**
     * Returns "" when tbs is disabled, the host or its context is gone, or QbSdk throws; otherwise
     * the version number as text.
     */
    public final String getTbsVersion() {
        if (tbsEnabled) {
            JsHost currentHost = host;
            if (currentHost != null) {
                try {
                    Context ctx = currentHost.getContext();
                    if (ctx != null) {
                        return String.valueOf(QbSdk.getTbsVersion(ctx));
                    }
                } catch (Throwable ignore) {
                }
            }
        }
        return "";
    }

    /**
     * Puts copyText on the clipboard as an unlabeled plain-text clip; returns false when there is
     * no host, context or clipboard service, or when anything throws.
     */
    @JavascriptInterface
    public boolean copyToClipBoard(String copyText) {
        JsHost currentHost = host;
        if (null != currentHost) {
            try {
                Context ctx = currentHost.getContext();
                if (null != ctx) {
                    ClipboardManager cp = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (null != cp) {
                        cp.setPrimaryClip(ClipData.newPlainText(null, copyText));
                        return true;
                    }
                }
            } catch (Throwable t) {
                ThrowableUtils.printIfDebug(t);
            }
        }
        return false;
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        try {
            // Fields from DeviceInfoProvider are extended with Build values and x5 entries, then
            // serialized to JSON; any failure yields "{}".
            Map<String, Object> infoMap = DeviceInfoProvider.getInstance().getInfoMap();
            infoMap.put("manufacturer", Build.MANUFACTURER);//厂商
            infoMap.put("vendor", Build.PRODUCT);
            infoMap.put("device", Build.DEVICE);
            infoMap.put("board", Build.BOARD);
            infoMap.put("hardware", Build.HARDWARE);

            // Stored as 1 or 0 rather than a boolean, e.g. tbsEnabled true gives 1.
            infoMap.put("x5_env", tbsEnabled ? 1 : 0);
            infoMap.put("x5_sdk_ver", tbsEnabled ? String.valueOf(QbSdk.getTbsSdkVersion()) : "");
            infoMap.put("x5_ver", getTbsVersion());
            return new JSONObject(infoMap).toString();
        } catch (Throwable t) {
            return "{}";
        }
    }

    @JavascriptInterface
    public String getOriginalUrl() {
        JsHost currentHost = host;
        return null != currentHost ? currentHost.getOriginalUrl() : "";
    }

    @JavascriptInterface
    public long getTime() {
        return System.currentTimeMillis();
    }

    @JavascriptInterface
    public String getUserAgentString() {
        return userAgent;
    }

    @JavascriptInterface
    public boolean launch(String url) {
        JsHost currentHost = host;
        // False without a host; otherwise the host's launchUrl result is returned.
        return null != currentHost && currentHost.launchUrl(url);
    }

    @JavascriptInterface
    public void onAdClick() {
        JsHost currentHost = host;
        if (null != currentHost) {
            currentHost.notifyAdClick();
        }
    }

    @JavascriptInterface
    public void onAdReward(String rewardJson) {
        JsHost currentHost = host;
        if (null != currentHost) {
            currentHost.notifyAdReward(rewardJson);
        }
    }

    @JavascriptInterface
    public void onAdSkip(String skipJson) {
        JsHost currentHost = host;
        if (null != currentHost) {
            currentHost.notifyAdSkip(skipJson);
        }
    }

    @JavascriptInterface
    public void onPageLoad() {
        JsHost currentHost = host;
        if (null != currentHost) {
            currentHost.notifyPageLoad();
        }
    }

    @JavascriptInterface
    public void setEventAndAction(String event, String action) {
        // Local copy, so a release between the null check and the put cannot cause a null
        // dereference.
        ConcurrentHashMap<String, String> currentActions = eventActions;
        if (null != currentActions) {
            currentActions.put(event, action);
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        JsHost currentHost = host;
        if (null != currentHost) {
            try {
                // A numeric title is treated as seconds: "15" calls setTitle(15), while "Hello" or
                // null fails to parse and is shown through setTitleText.
                currentHost.setTitle(Integer.parseInt(title));
            } catch (NumberFormatException ignore) {
                currentHost.setTitleText(title);
            }
        }
    }

    @JavascriptInterface
    public String sign(String jsonParams) {
        return jsonParams;
    }
}
