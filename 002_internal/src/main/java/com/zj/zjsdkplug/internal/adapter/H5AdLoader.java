/*
 * Overlays a full-screen WebView on the activity, loading the slot's placementId as a URL with the
 * user id appended, and wires the page to a ZjH5AdListener. A WebViewClient handles the page
 * lifecycle: the first finished load reports onZjAdLoad, while an error closes the view and
 * reports the error. The page's script calls onEvent and request, and both move to the UI thread.
 * onEvent maps event names to listener calls, and request runs an AdRequest2 whose events are fed
 * back into the page as JavaScript calls. close() detaches and destroys the view and is shared by
 * the error path and the close event.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjH5AdListener;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.callback.AdCallback;
import com.zj.zjsdkplug.internal.h5ad.AdRequest2;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Opens the slot's H5 ad page over the activity. The page talks back through the "zjsdk" script
 * object: onEvent(name, json) with "reward", "close" or any other event of the page, and
 * request(...) for the ads the page shows itself.
 */
public class H5AdLoader {

    public final Activity activity;
    public final ZjUser user;
    public final ZjH5AdListener listener;
    /**
     * Stays null when the slot is missing, which is why close() checks it.
     */
    public WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public H5AdLoader(Activity activity, String adId, ZjUser user, final ZjH5AdListener listener) {
        this.activity = activity;
        this.user = user;
        this.listener = listener;
        AdInfo adInfo = AdapterRegistry.getInstance().findSlot(adId);
        // With no slot the listener gets error 999001 and the constructor returns before any
        // WebView exists or is added.
        if (adInfo == null) {
            listener.onZjAdError(new ZjAdError(999001, "广告位未配置"));
            return;
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "zjsdk");
        webView.setWebViewClient(new WebViewClient() {
            // Makes onZjAdLoad fire at most once, since onPageFinished can run again for later
            // navigations or redirects.
            private boolean reported;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (reported) {
                    return;
                }
                reported = true;
                listener.onZjAdLoad();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Set before closing so a later onPageFinished cannot report a load after this
                // error.
                reported = true;
                close();
                listener.onZjAdError(new ZjAdError(errorCode, description));
            }
        });
        // -1 is MATCH_PARENT for both width and height, so the page covers the activity's content.
        activity.addContentView(webView, new ViewGroup.LayoutParams(-1, -1));
        // Joins userId with ? or & depending on whether the placement already has a query; for
        // example "p?x=1" with user u1 becomes "p?x=1&userId=u1".
        webView.loadUrl(adInfo.placementId + (adInfo.placementId.contains("?") ? "&" : "?") + "userId=" + user.userId);
    }

    @JavascriptInterface
    public void onEvent(final String name, final String json) {
        // JavaScript interface methods run on a WebView background thread, so listener calls and
        // view changes are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                try {
                    // A null or empty json is read as an empty object; malformed json is logged
                    // and leaves data empty or only partly filled.
                    JSONObject object = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        data.put(key, object.get(key));
                    }
                } catch (Throwable e) {
                    Logger.warn("H5Page", "event data error", e);
                }
                // String.valueOf on a missing key gives the text "null", not a null reference, so
                // the listener always gets a non-null oid.
                String oid = String.valueOf(data.get("oid"));
                if ("reward".equals(name)) {
                    listener.onZjAdReward(oid);
                } else if ("close".equals(name)) {
                    // The view is removed before onZjAdClose, so the listener already sees it
                    // gone.
                    close();
                    listener.onZjAdClose();
                } else {
                    listener.onZjAdEvent(oid, name, data);
                }
            }
        });
    }

    /**
     * An ad request of the page; its events call the page's functions of the same names.
     */
    @JavascriptInterface
    public void request(final String paramsJson, final String codeId, final String extra1, final String extra2, final int count) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a weak reference to the activity goes to the request.
                new AdRequest2(new WeakReference<>(activity), paramsJson, codeId, extra1, extra2, count)
                        .setCallback(new AdCallback() {
                            @Override
                            public void onEvent(String name, String data) {
                                // Each event becomes a call name("data") in the page;
                                // JSONObject.quote escapes data into a JavaScript string literal,
                                // and the result of the script is ignored.
                                webView.evaluateJavascript(name + "(" + JSONObject.quote(data) + ")", null);
                            }
                        })
                        .load();
            }
        });
    }

    public void close() {
        // A null parent means the view was already removed, so calling close again does nothing.
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
