package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.CacheUtils;
import com.garnoren.huyingmall.View.WebViewForScroll;

import app.common.util.prefs.PreferenceUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsFragment extends BaseFragment {
    /**
     * Request code for the API 21+ file chooser. onActivityResult uses it to match results to
     * filePathCallback.
     */
    public static final int requestFileChooser = 1;
    /**
     * Request code for the pre-21 image picker, matched to uploadMessage in onActivityResult.
     */
    private static final int requestPickImage = 2;
    /**
     * Used only as the URL that syncCookies attaches its cookies to.
     */
    private String homeUrl = "http://web.shop.example/";
    private Context appContext;
    private View loadErrorView;
    /**
     * The page to load. initViews replaces it with the stored "NoticeUrl" preference, and each
     * pull-to-refresh replaces it with the WebView's current URL.
     */
    private String noticeUrl = "http://web.shop.example/main/news/index.aspx";

    // 上传图片
    private ValueCallback<Uri> uploadMessage;         // 5.0 以下
    /**
     * Each callback is held while the picker activity is open, then answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri[]> filePathCallback;    // 5.0 及更高版本

    @BindView(R.id.vb_shopping_car)
    WebViewForScroll vbShoppingCar;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;

    /**
     * Arguments are an empty Bundle. The fragment reads no arguments and takes its URL from
     * preferences.
     */
    public static NewsFragment newInstance() {
        Bundle bundle = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posting defers the change to the view's message queue. This lets initViews start the spinner
     * before the layout has been laid out, and lets the WebView callbacks stop it in order.
     */
    private void setRefreshingLater(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    private void registerDownloadListener() {
        // The WebView does not download files itself. Each download URL is passed to any browsable
        // app through ACTION_VIEW, and a missing handler is only logged.
        vbShoppingCar.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static String extractBaseUrl(String url) {
        if (url == null) {
            return null;
        } else {
            String baseUrl = null;
            Pattern p = Pattern.compile("^https?://([^/]*)?/?");
            Matcher m = p.matcher(url);

            while (m.find()) {
                baseUrl = m.group();
            }

            return baseUrl;
        }
    }

    /**
     * Removes child views of the WebView, which includes the error view added by showErrorView.
     */
    private void clearWebViews() {
        vbShoppingCar.removeAllViews();
    }

    /**
     * The page's JavaScript stays blocked until result.confirm or result.cancel is called. Because
     * the dialog cannot be cancelled, one of the two buttons always settles it.
     */
    private void showJsDialog(final String message, final JsResult result) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.hint)
                //页面等待回答，只能由按钮关闭
                .setCancelable(false)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher_round)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Inflates the error view once and reuses it. showErrorView depends on this having run first,
     * which initViews does.
     */
    private void ensureErrorView() {
        if (loadErrorView == null) {
            loadErrorView = View.inflate(getActivity(), R.layout.view_load_error, null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        vbShoppingCar.getSettings().setJavaScriptEnabled(true);
        int version = android.os.Build.VERSION.SDK_INT;
        // 兼容Android 5.0 以上版本运行https的网络协议
        if (version >= 21) {
            // Compatibility mode lets an https page load some http content on API 21+.
            vbShoppingCar.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        vbShoppingCar.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        vbShoppingCar.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        vbShoppingCar.getSettings().setDatabasePath("/data/data/com.garnoren.gouqianwei/webViewCache");  //设置数据库缓存路径
        vbShoppingCar.getSettings().setDomStorageEnabled(true);     //开启Dom Storage缓存
        vbShoppingCar.getSettings().setDatabaseEnabled(true);       //开启database storage API功能
        vbShoppingCar.getSettings().setAllowFileAccess(true);       // 是否允许访问本地文件
        // Below API 21, images start switched off. onPageFinished switches them back on once the
        // page has loaded.
        if (version >= 21) {
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(true);
        } else {
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(false);
        }

        if (version >= 21) {
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(true);
        } else {
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(false);
        }
        vbShoppingCar.getSettings().setAllowFileAccessFromFileURLs(true);
        // Cookies and clients are set here before the first load. onPageFinished sets them again
        // after every load.
        syncCookies(appContext, homeUrl);
        setupChromeClient();
        registerDownloadListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // The application context is kept for cookie, preference and cache work that must not hold
        // a reference to the activity.
        appContext = this.getActivity().getApplicationContext();
        //设置标题
        topCenterTv.setText("商家");
        noticeUrl = PreferenceUtils.getString(appContext, "NoticeUrl");
        //将下拉刷新和WebView绑定
        vbShoppingCar.setViewGroup(swipeRefreshLayout);
        //加载错误的View
        ensureErrorView();
        //配置browserClient
        configureWebSettings();
        //设置下拉刷新
        setRefreshingLater(true);
        // A pull-to-refresh reloads the page the user is currently on rather than the start page,
        // because initData loads noticeUrl.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (vbShoppingCar != null) {
                    noticeUrl = vbShoppingCar.getUrl();
                }
                initData();
            }
        });
        //设置滑动刷新窗口消失
        if (vbShoppingCar != null) {
            // The refresh gesture only starts when the WebView is scrolled to the top. Any
            // positive scrollY counts as "can scroll up", and the child scrolls instead.
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    return vbShoppingCar.getScrollY() > 0;
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (vbShoppingCar != null) {
            loadUrl(noticeUrl);
            // The client is set right after loadUrl is called, in the same synchronous call, so it
            // is in place before any loading callback is delivered.
            vbShoppingCar.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    syncCookies(appContext, homeUrl);
                    setupChromeClient();
                    setRefreshingLater(false);
                    swipeRefreshLayout.setRefreshing(false);

                    // This turns image loading back on for pre-21 devices, where
                    // configureWebSettings had switched it off.
                    if (!vbShoppingCar.getSettings().getLoadsImagesAutomatically()) {
                        vbShoppingCar.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Clearing the children at each start removes an error view left over from an
                    // earlier failed load.
                    clearWebViews();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    setRefreshingLater(false);
                    swipeRefreshLayout.setRefreshing(false);

                    // On API 21+, only a failure of the main document shows the error view, so a
                    // failed image or script does not hide a page that otherwise loaded.
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        if (request.isForMainFrame()) {
                            showErrorView();
                        }
                    } else {
                        showErrorView();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the request, so pages with certificate problems do not
                    // load.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme().equals("js")) {
                        if (uri.getAuthority().equals("webView")) {
                            String destination = uri.getQueryParameter("URL");
                            String title = uri.getQueryParameter("Title");
                            String canPullDown = uri.getQueryParameter("canPulldown");
                            if (AppUtils.isNullOrBlank(canPullDown)) {
                                canPullDown = "1";
                            }

                            if (!AppUtils.isNullOrBlank(destination)) {
                                if (destination.contains("http")) {
                                    openH5Url(destination, title, canPullDown);
                                } else {
                                    openH5Page(destination, title, canPullDown);
                                }
                            }
                        } else {
                            AppUtils.showToast(getString(R.string.url_empty));
                        }

                        // An http link whose host differs from noticeUrl's host opens in an
                        // external browser. Links on the same host, and all other schemes, are
                        // loaded normally by the WebView.
                        return true;
                    } else if (url.startsWith("http") && !TextUtils.equals(uri.getHost(), Uri.parse(noticeUrl).getHost())) {
                        //其他站点的页面用浏览器打开，不在带有js_doClick接口的页面中加载
                        new JsBridge().openBrowser(url);
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            // Page scripts reach JsBridge's @JavascriptInterface methods through the global name
            // js_doClick.
            vbShoppingCar.addJavascriptInterface(new JsBridge(), "js_doClick");
        }
    }

    /**
     * Deletes two named WebView databases and empties two cache directories under the app's data
     * dir. A failure while deleting the databases is logged, and the directories are still
     * cleared.
     */
    public void clearWebCache() {
        try {
            appContext.deleteDatabase("webView.db");
            appContext.deleteDatabase("webViewCache.db");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 清除数据库缓存
        File appCacheDir = new File(appContext.getApplicationInfo().dataDir, "webViewCache");
        if (appCacheDir.exists()) {
            CacheUtils.deleteContents(appCacheDir);
        }

        // 清除WebView缓存
        File webViewCacheDir = new File(appContext.getApplicationInfo().dataDir, "webViewAppCache");
        if (webViewCacheDir.exists()) {
            CacheUtils.deleteContents(webViewCacheDir);
        }
    }

    /**
     * Does nothing until the WebView has been bound.
     */
    public void loadUrl(String url) {
        if (vbShoppingCar != null) {
            vbShoppingCar.loadUrl(url);
        }
    }

    private void setupChromeClient() {
        vbShoppingCar.setWebChromeClient(new WebChromeClient() {
            // Handles the pre-21 file-upload path. The callback is stored and answered in
            // onActivityResult for requestPickImage, and only images are offered.
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), requestPickImage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed right after the hint dialog is shown, so the page's
                // script continues without waiting for the user.
                showHintDialog(getActivity(), message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // A blank message is cancelled at once and no dialog is shown.
                if (!AppUtils.isNullOrBlank(message)) {
                    showJsDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, final JsPromptResult result) {
                // The prompt is answered only with confirm or cancel, so the page receives no
                // typed text.
                if (!AppUtils.isNullOrBlank(message)) {
                    showJsDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null before the new one is stored.
                // Otherwise the earlier upload request in the page would never complete.
                if (NewsFragment.this.filePathCallback != null) {
                    NewsFragment.this.filePathCallback.onReceiveValue(null);
                    NewsFragment.this.filePathCallback = null;
                }

                NewsFragment.this.filePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // If no activity can handle the chooser intent, the callback is dropped and
                    // false is returned, so the page gets no result from this handler.
                    startActivityForResult(intent, requestFileChooser);
                } catch (ActivityNotFoundException e) {
                    NewsFragment.this.filePathCallback = null;
                    AppUtils.showToast(NewsFragment.this.getString(R.string.open_pic_error));
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Opens a full web address in H5PageActivity. IsUrl=true tells it to read UrlAddress.
     * CanPullDown is true only for "1", so "0" or any other value disables pull-down.
     */
    private void openH5Url(String urlAddress, String title, String canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }

        startActivity(intent);
    }

    /**
     * Same as openH5Url, but it passes a page action instead of an address and sets no IsUrl flag.
     */
    private void openH5Page(String action, String title, String canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }

        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 21+ only requestFileChooser results are handled. parseResult turns the result
        // code and intent into URIs, or null when cancelled, and the callback is cleared so it is
        // answered only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == requestFileChooser) {
                if (null == filePathCallback) {
                    return;
                }

                Uri[] results = null;
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            if (requestCode == requestPickImage) {
                if (null == uploadMessage) {
                    return;
                }

                // -1 is Activity.RESULT_OK. A cancelled pick or missing data is passed to the page
                // as null.
                Uri result = data == null || resultCode != -1 ? null : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else {
                // Below API 21, any result for another request code only shows a toast.
                AppUtils.showToast(getString(R.string.choose_pic_error));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the page reloads through initData.
        if (!hidden) {
            initData();
        }
    }

    /**
     * 同步一下cookie
     */
    private void syncCookies(Context context, String url) {
        // 注册一个cookie到WebViews中
        CookieSyncManager.createInstance(context);
        // createInstance has to come before CookieSyncManager.getInstance below.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // 需要添加到cookie中的自定义键值对
        String token = PreferenceUtils.getString(context, "UserToken");
        // A blank stored token is replaced by the fixed guest token, so the page always receives a
        // user_token cookie. For example, a stored token "abc" gives the cookie "user_token=abc".
        token = AppUtils.isNullOrBlank(token) ? "YOUR_GUEST_USER_TOKEN" : token;
        String customKeyAndVal = String.format("%s=%s", "user_token", token);
        cookieManager.setCookie(url, customKeyAndVal);
        customKeyAndVal = String.format("%s=%s", "app_port", "android");
        cookieManager.setCookie(url, customKeyAndVal);
        customKeyAndVal = String.format("%s=%s", "app_version", AppUtils.getVersionName(context));
        cookieManager.setCookie(url, customKeyAndVal);
        // Sets three cookies for url: user_token, app_port=android and app_version with the app's
        // version name.
        CookieSyncManager.getInstance().sync();
    }

    private void showErrorView() {
        // The error view is inserted at index 0 and fills the WebView. It stays there until
        // onPageStarted clears the children on the next load.
        vbShoppingCar.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vbShoppingCar.addView(loadErrorView, 0, layoutParams);
    }

    /**
     * An instance is exposed to page scripts as js_doClick. shouldOverrideUrlLoading also creates
     * one directly to open off-site links.
     */
    private final class JsBridge {
        @JavascriptInterface
        @SuppressLint(value = {"JavascriptInterface"})
        public void doCall(String tel) {
            // ACTION_DIAL only fills the number into the dialer. The user still has to place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint(value = {"JavascriptInterface"})
        public void backLogin() {
            Log.e("backLogin：", "Shop");
            // GoToMain=1 is passed to LoginActivity along with the login request.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("GoToMain", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint(value = {"JavascriptInterface"})
        public void backHome() {

        }

        @JavascriptInterface
        @SuppressLint(value = {"JavascriptInterface"})
        public void startGoodsDetail(String goodsId) {
            // An empty goods ID is ignored.
            if (!goodsId.isEmpty()) {
                GoodsDetailActivity.start2(getActivity(), goodsId, false);
            }
        }

        @JavascriptInterface
        @SuppressLint(value = {"JavascriptInterface"})
        public void openBrowser(String url) {
            // The URL must be non-empty and pass AppUtils.isUrl. A failed check, or no app to open
            // it, does nothing visible.
            if (!url.isEmpty() && AppUtils.isUrl(url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        @SuppressLint(value = {"JavascriptInterface"})
        public void doPay(String prepay_id, String url) {

        }

        @JavascriptInterface
        @SuppressLint(value = {"JavascriptInterface"})
        public void doShare(int shareType, final String shareUrl) {

        }
    }
}
