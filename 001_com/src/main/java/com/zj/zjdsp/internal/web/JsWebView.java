/*
 * Wraps one web view that runs the page, either the X5 engine's view or the platform's
 * android.webkit.WebView, picked once at construction, and forwards loading, back navigation,
 * lifecycle events and teardown to whichever one exists. Page scripts reach the host through a
 * JsBridge registered under the "ZJSdk" name. The bridge calls back through JsCallbackBridge,
 * which relays to the AdLayout listener. Lifecycle calls go the other way: onClose, onPause and
 * onResume ask the bridge for a script and run it in the page. destroy must come last, because it
 * cuts both links and tears the view down.
 */
package com.zj.zjdsp.internal.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.zj.zjdsp.internal.adview.AdLayout;
import com.zj.zjdsp.internal.util.ThrowableUtils;

import java.util.HashMap;
import java.util.Map;

public class JsWebView {
    private static final String TAG = "ZJSdk";
    private AdLayout listener;
    private WebView x5WebView;
    private android.webkit.WebView systemWebView;
    /**
     * Fixed for the object's life: only the matching view field is ever assigned and the other
     * stays null, so every method branches on this flag instead of testing the fields.
     */
    private final boolean x5Enabled;
    private JsBridge jsBridge;
    private JsCallbackBridge callbackBridge;
    /**
     * Last address given to launchUrl; stays null until the first load and is handed back to page
     * scripts through getOriginalUrl.
     */
    private String url = null;

    public JsWebView(Context context, boolean enableX5, AdLayout listener) {
        this.x5Enabled = enableX5;
        this.listener = listener;

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Built before either view so the JsBridge can be given it; the bridge only ever sees this
        // relay, never the JsWebView itself, which lets destroy cut the link with one detach call.
        callbackBridge = new JsCallbackBridge(this);
        if(enableX5) {
            x5WebView = new WebView(context);
            x5WebView.setBackgroundColor(Color.WHITE);
            x5WebView.setLayoutParams(params);
            // The helper applies all view settings and returns the effective user agent string,
            // which the bridge keeps; the system branch below does the same through WebViewHelper.
            String userAgent = X5WebViewHelper.configureWebView(context, x5WebView);
            jsBridge = new JsBridge(userAgent, true, callbackBridge);
            // Makes the bridge visible to page scripts as a global object named by TAG, so scripts
            // must use that exact name.
            x5WebView.addJavascriptInterface(jsBridge, JsWebView.TAG);
        } else {
            systemWebView = new android.webkit.WebView(context);
            systemWebView.setBackgroundColor(Color.WHITE);
            systemWebView.setLayoutParams(params);
            String userAgent = WebViewHelper.setupWebView(context, systemWebView);
            jsBridge = new JsBridge(userAgent, false, callbackBridge);
            systemWebView.addJavascriptInterface(jsBridge, JsWebView.TAG);
        }
    }

    /**
     * Asks the bridge to turn an event name into a script and runs it in the active view without
     * waiting for a result. An empty or null script is skipped, and any failure in evaluation is
     * caught and only passed to printIfDebug, so lifecycle calls never throw from here.
     */
    private void setTitleText(final String val){
        if(jsBridge != null){
            String js = jsBridge.getEventAction(val);
            if(!TextUtils.isEmpty(js)){
                try {
                    if (x5Enabled) {
                        x5WebView.evaluateJavascript(js, null);
                    } else {
                        systemWebView.evaluateJavascript(js, null);
                    }
                } catch (Throwable th){
                    ThrowableUtils.printIfDebug(th);
                }
            }
        }
    }

    private boolean canGoBack() {
        return x5Enabled ? x5WebView.canGoBack() : systemWebView.canGoBack();
    }

    /**
     * Order matters: the listener and relay are cut first, so a script callback that arrives while
     * the view is being torn down finds a null owner and does nothing. Only then is the interface
     * removed and the view destroyed.
     */
    public void destroy() {
        this.listener = null;
        if (callbackBridge != null) {
            callbackBridge.detach();
            callbackBridge = null;
        }
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
        if (x5Enabled) {
            if (x5WebView != null) {
                x5WebView.removeJavascriptInterface(JsWebView.TAG);
                X5WebViewHelper.destroyWebView(x5WebView);
            }
        } else {
            if (systemWebView != null) {
                systemWebView.removeJavascriptInterface(JsWebView.TAG);
                WebViewHelper.destroyWebView(systemWebView);
            }
        }
    }

    public void launchUrl(String url) {
        this.url = url;
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", url);
        if (x5Enabled) {
            x5WebView.loadUrl(url, extraHeaders);
        } else {
            systemWebView.loadUrl(url, extraHeaders);
        }
    }

    public View getView() {
        return x5Enabled ? x5WebView : systemWebView;
    }

    /**
     * Steps the active view back one history entry; onBackPressed calls it only after canGoBack
     * returned true.
     */
    private void notifyAdClick() {
        if (x5Enabled) {
            x5WebView.goBack();
        } else {
            systemWebView.goBack();
        }
    }

    /**
     * Always reports the press as handled, even when there is no history to go back through.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            notifyAdClick();
        }
        return true;
    }

    public void onClose() {
        this.setTitleText("onClose");
    }

    public void onPause() {
        this.setTitleText("onPause");
    }

    public void onResume() {
        this.setTitleText("onResume");
    }

    /**
     * Static, so it holds its owner only through a field that detach can clear; every callback
     * checks the owner and the listener for null and then does nothing, or returns false or null.
     */
    private static class JsCallbackBridge implements JsBridge.JsHost {

        private JsWebView owner;

        public JsCallbackBridge(JsWebView owner) {
            this.owner = owner;
        }

        public void detach() {
            this.owner = null;
        }

        @Override
        public void setTitleText(String title) {
            if(owner != null && owner.listener != null){
                owner.listener.setTitleText(title);
            }
        }

        @Override
        public boolean launchUrl(String openUrl) {
            if(owner != null && owner.listener != null){
                return owner.listener.launchUrl(openUrl);
            }
            return false;
        }

        @Override
        public void notifyAdReward(final String rewardData) {
            if(owner != null && owner.listener != null){
                owner.listener.notifyAdReward(rewardData);
            }
        }

        @Override
        public void notifyAdClick() {
            if(owner != null && owner.listener != null){
                owner.listener.notifyAdClick();
            }
        }

        @Override
        public void notifyAdSkip(final String clickPos) {
            if(owner != null && owner.listener != null){
                owner.listener.notifyAdSkip(clickPos);
            }
        }

        @Override
        public void notifyPageLoad() {
            if(owner != null && owner.listener != null){
                owner.listener.notifyPageLoad();
            }
        }

        @Nullable
        @Override
        public Context getContext() {
            if(owner != null && owner.listener != null){
                return owner.listener.getContext();
            }
            return null;
        }

        /**
         * Needs only the owner, not the listener, so it still answers after the listener is
         * dropped, as long as detach has not run.
         */
        @Override
        public String getOriginalUrl() {
            if(owner != null){
                return owner.url;
            }
            return null;
        }

        @Override
        public void setTitle(int title) {
            if(owner != null && owner.listener != null){
                owner.listener.setTitle(title);
            }
        }
    }
}
