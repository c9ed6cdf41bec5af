/*
 * Sets up an X5 engine web view and later tears it down. configureWebView hides the scrollbars and
 * applies the page settings: scripts on, DOM storage, app cache, zoom, and no HTTP cache. It also
 * attaches a chrome client and a page client from this file and a download listener. It returns
 * the resulting user agent string so the caller can pass it to its script bridge. destroyWebView
 * clears cookies, blanks and disables the view, detaches it and removes it from its parent. Each
 * risky step is wrapped so that a failure does not stop the later ones. The two nested clients
 * only log errors and console output, with URL routing handed to WebUrlHandler.
 */
package com.zj.zjdsp.internal.web;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtils;

import java.util.Map;

/**
 * webview设置和销毁
 */
public class X5WebViewHelper {

    private final static String TAG = "ZJX5WebView";

    /**
     * Must run before any page is loaded, since it sets the settings and clients that the first
     * load will use.
     */
    @SuppressWarnings("deprecation")
    public static String configureWebView(Context context, WebView webView) {
        // The extension is non-null only when the X5 core is in use; otherwise the scrollbars are
        // turned off on the underlying platform view that getView returns.
        IX5WebViewExtension extension = webView.getX5WebViewExtension();
        if (extension != null) {
            extension.setVerticalScrollBarEnabled(false);
            extension.setHorizontalScrollBarEnabled(false);
        } else {
            webView.getView().setVerticalScrollBarEnabled(false);
            webView.getView().setHorizontalScrollBarEnabled(false);
        }

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);

        //启用定型存储
        ws.setDomStorageEnabled(true);
        //启用AppCache
        ws.setAppCacheMaxSize(1024 * 1024 * 8);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setAppCachePath(context.getCacheDir().getAbsolutePath());

        ws.setDatabaseEnabled(true);

        // zoom
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setTextZoom(100);

        // Every request goes to the network rather than the HTTP cache, so pages are always
        // fetched fresh.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");


        ws.setBlockNetworkImage(false);
        ws.setMixedContentMode(0);

        webView.setWebChromeClient(new X5WebChromeClient());
        webView.setWebViewClient(new X5WebViewClient());
        // Any link that triggers a download is logged with its URL, user agent, content
        // disposition, MIME type and length, then handed to WebUrlHandler.openInBrowser instead of
        // being downloaded inside the view.
        webView.setDownloadListener((url, UA, cd, mimeType, length) -> {
            Logger.logInfo(TAG, "onDownloadStart..." + "url=[" + url + "]"
                    + "&ua=[" + UA + "]&cd=[" + cd + "]&mime=[" + mimeType + "]&length=[" + length + "]");
            WebUrlHandler.openInBrowser(url);
        });
        return ws.getUserAgentString();
    }

    /**
     * Cookies are removed through the shared CookieManager instance, so this clears the X5 cookie
     * store as a whole, not just this view's cookies; flush then writes that empty state out.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            CookieManager manager = CookieManager.getInstance();
            manager.removeAllCookies(null);
            manager.flush();
            // Loading an empty HTML page replaces the current content before scripts are switched
            // off and the clients are removed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.getSettings().setJavaScriptEnabled(false);
            // Failures here are swallowed so the parent removal below still runs.
            try {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.removeAllViews();
                webView.setVisibility(View.GONE);
                webView.destroy();
            } catch (Throwable ignored) {
            }
            // If the view has no parent, the cast call throws and the exception is ignored, so
            // this is safe to call on a view that was never attached.
            try {
                ((ViewGroup) webView.getParent()).removeView(webView);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Console messages are logged with level, text, source and line; returning true marks them as
     * handled.
     */
    private static class X5WebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            Logger.log(TAG, "console[" + message.messageLevel()
                    + ":" + message.message()
                    + "(" + message.sourceId()
                    + "-" + message.lineNumber() + ")]");
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.logDebug(TAG, "onJsAlert" + " [" + message + "]");
            // Confirms each alert at once, so no dialog is shown and the page script carries on as
            // if the user had pressed OK.
            result.confirm();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(
                String origin, GeolocationPermissionsCallback callback) {
            // Denies every location request and, with the last argument false, does not remember
            // the choice, so each new request is denied again.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private static class X5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // WebUrlHandler decides the route: true means the view does not load the URL itself,
            // false lets the view load it normally.
            boolean loadingOk = WebUrlHandler.shouldOverrideUrl(url);
            return loadingOk;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based callback is reduced to its URL string, so both overloads follow
            // the same routing rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.logDebug(TAG, "onReceivedError" + ".url = " + failingUrl + "&code=" + errorCode + "&desc=" + description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String url = request.getUrl().toString();
            // Stays -21, with desc left null, when the API level is below M or the error getters
            // throw, and the log line shows those values.
            int code = -21;
            String desc = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    code = error.getErrorCode();
                    desc = error.getDescription().toString();
                } catch (Throwable e) {
                    ThrowableUtils.printIfDebug(e);
                }
            }
            Logger.logDebug(TAG, "onReceivedError.url" + "=" + url + "&code=" + code + "&desc=" + desc);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.log(TAG, "onReceivedSslError" + ":" + error);
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpError(
                WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            String url = null;
            Map<String, String> reqHeader = null;
            Map<String, String> resHeader = null;
            String content = null;
            int resCode = -21;
            // Fields are read in order inside one try, so a failure keeps what was read so far.
            // For example, if getStatusCode throws, url and reqHeader are logged while resCode
            // stays -21 and resHeader and content stay null.
            try {
                url = request.getMethod() + ":" + request.getUrl().toString();
                reqHeader = request.getRequestHeaders();
                resCode = errorResponse.getStatusCode();
                resHeader = errorResponse.getResponseHeaders();
                content = WebUrlHandler.readStream(errorResponse.getData());
            } catch (Throwable th) {
                ThrowableUtils.printIfDebug(th);
            }
            Logger.logDebug(TAG, "onReceivedHttpError.url=" + url + "&reqHeader=" + reqHeader
                    + "&resCode=" + resCode + "&resHeader=" + resHeader + "&content=" + content);
        }
    }
}
