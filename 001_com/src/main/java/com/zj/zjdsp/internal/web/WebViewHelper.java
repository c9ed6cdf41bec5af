/*
 * Configures a WebView for page display and tears it down. setupWebView turns on JavaScript and
 * storage and sets zoom, caching and content options. It then installs a chrome client, a
 * navigation client and a download listener, and returns the resulting user agent string.
 * Navigation decisions go to WebUrlHandler.shouldOverrideUrl and downloads go to
 * WebUrlHandler.openInBrowser, while load errors are only logged. destroyWebView clears cookies
 * and page state, detaches the view and destroys it, so the WebView must not be used afterwards.
 */
package com.zj.zjdsp.internal.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtils;

import java.util.Map;

public class WebViewHelper {
    public static final String TAG = "ZJWebView";

    @SuppressLint("SetJavaScriptEnabled")
    public static String setupWebView(Context ctx, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // App cache settings are set by reflection below API 33
        if (Build.VERSION.SDK_INT < 33) {
            // A missing method or any other failure is ignored so the remaining settings are still
            // applied; the cache limit is 8 * 1024 * 1024 = 8388608 bytes.
            try {
                WebSettings.class.getMethod("setAppCacheMaxSize", long.class).invoke(settings, 8 * 1024 * 1024);
                WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, true);
                WebSettings.class.getMethod("setAppCachePath", String.class).invoke(settings, ctx.getCacheDir().getAbsolutePath());
            }catch (Throwable t){
            }
        }
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Fixes text at 100% so page text does not follow the system font scale.
        settings.setTextZoom(100);

        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        // Compatibility mode lets some insecure content load inside HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Pages are always fetched from the network and never served from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.log(TAG, "console[" + consoleMessage.messageLevel() + ":" + consoleMessage.message() + "(" + consoleMessage.sourceId() + "-" + consoleMessage.lineNumber() + ")]");
                // Returning true marks each console message as handled after it is logged.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Denies location access for this origin without retaining the choice.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Logger.logDebug(TAG, "onJsAlert [" + message + "]");
                // Alerts are answered as confirmed without showing a dialog; returning true tells
                // the WebView the alert was handled.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Legacy error callback; the error is only logged.
                Logger.logDebug(TAG, "onReceivedError.url = " + failingUrl + "&code=" + errorCode + "&desc=" + description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                String requestUrl = webResourceRequest.getUrl().toString();
                // -21 is logged when the API level is below 23 or the error fields cannot be read,
                // because the WebResourceError getters need API 23.
                int errCode = -21;
                String errDesc = null;
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        errCode = webResourceError.getErrorCode();
                        errDesc = webResourceError.getDescription().toString();
                    } catch (Throwable t) {
                        ThrowableUtils.printIfDebug(t);
                    }
                }
                Logger.logDebug(TAG, "onReceivedError.url=" + requestUrl + "&code=" + errCode + "&desc=" + errDesc);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                String requestInfo = null;
                Map<String, String> requestHeaders = null;
                int responseCode = -21;
                Map<String, String> responseHeaders = null;
                String responseBody = null;
                // A failure partway leaves the remaining values at their initial defaults, and the
                // log line is still written.
                try {
                    requestInfo = request.getMethod() + ":" + request.getUrl().toString();
                    requestHeaders = request.getRequestHeaders();
                    responseCode = errorResponse.getStatusCode();
                    responseHeaders = errorResponse.getResponseHeaders();
                    // Reads the entire error body into memory for the log.
                    responseBody = WebUrlHandler.readStream(errorResponse.getData());
                } catch (Throwable ignore) {
                    ThrowableUtils.printIfDebug(ignore);
                }
                Logger.logDebug(TAG, "onReceivedHttpError.url=" + requestInfo + "&reqHeader=" + requestHeaders + "&resCode=" + responseCode + "&resHeader=" + responseHeaders + "&content=" + responseBody);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.log(TAG, "onReceivedSslError:" + error);
                // The superclass handles the error after logging, and by default it cancels the
                // load.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads end in WebUrlHandler.shouldOverrideUrl, so older and newer
                // WebView versions apply the same scheme rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebUrlHandler.shouldOverrideUrl(url);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
                Logger.logInfo(TAG, "onDownloadStart...url=[" + url + "]&ua=[" + userAgent + "]&cd=[" + contentDisposition + "]&mime=[" + mimetype + "]&length=[" + length + "]");
                // Downloads are not handled in the WebView; the URL is sent to an external browser
                // instead.
                WebUrlHandler.openInBrowser(url);
            }
        });

        // Read after all settings are applied.
        return settings.getUserAgentString();
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            // The cookie store is process-wide, so this removes the cookies of every WebView in
            // the app, and flush persists the removal.
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            // Loading an empty page and turning JavaScript off stop page scripts before teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.getSettings().setJavaScriptEnabled(false);
            // Detaches the view before destroy; when it has no parent the cast fails, and that
            // failure is ignored.
            try {
                ((ViewGroup) webView.getParent()).removeView(webView);
            } catch (Throwable ignore) {
            }
            try {
                // Clients are cleared so callbacks no longer reach the handlers set up in
                // setupWebView, then child views are removed and the WebView is destroyed.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.removeAllViews();
                webView.destroy();
            }catch (Throwable ignore) {}
        }
    }
}
