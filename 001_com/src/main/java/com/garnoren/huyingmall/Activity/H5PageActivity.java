package com.garnoren.huyingmall.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.alipay.sdk.app.PayTask;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshDeliveryAddress;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshOrderPage;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.CacheUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.KeplerOpener;
import com.garnoren.huyingmall.Utils.KeyboardLayoutFixer;
import com.garnoren.huyingmall.View.WebViewForScroll;
import com.garnoren.huyingmall.pay.PayResult;
import com.garnoren.huyingmall.net.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.permission.core.PermissionCallback;
import lib.permission.core.PermissionRequest;
import app.common.util.prefs.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class H5PageActivity extends BaseActivity {

    @BindView(R.id.vb_content)
    WebViewForScroll vbContent;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * action is the site-relative path used when isUrlMode is false. urlAddress is the full
     * address used when it is true. currentUrl holds the address last built by loadPage, and the
     * link filter compares hosts against it.
     */
    private String action, title, currentUrl, urlAddress;
    /**
     * canPullDown comes from the CanPullDown extra and switches the swipe-to-refresh gesture on or
     * off at the end of init.
     */
    private boolean isUrlMode = false, canPullDown = true;
    /**
     * 错误显示View
     */
    private View errorView;

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;

    /**
     * The handler turns these what-codes into toasts: 1 means done, 2 means failed, and the
     * literal 3 means cancelled.
     */
    private static final int MSG_SHARE_ERROR = 2;

    public static final int MSG_SHARE_SUCCESS = 1;

    /**
     * Base URL that cookies are written for. init and the link filter replace it with the base of
     * the page being shown, and fall back to this root when no base can be parsed.
     */
    private String homeUrl = "http://web.store.example/";
    /**
     * Set by openImageChooser as the camera's output file. handleFileResult returns it when the
     * camera produced the image, and notifyMediaScanner scans it.
     */
    private Uri cameraImageUri;
    private IWXAPI wxApi;

    private ValueCallback<Uri> fileCallback;

    private ValueCallback<Uri[]> filesCallback;
    /**
     * Request code that ties onActivityResult back to the chooser started by openImageChooser.
     */
    private int fileChooserRequestCode = 1234;
    /**
     * Pending WebView file-chooser callback. onShowFileChooser stores it, and handleFileResult
     * answers it once and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Blocking network fetch, so it must run off the main thread. Its callers run it on a share
     * thread or on the JavaScript bridge thread. It returns null on any exception, and also when
     * BitmapFactory cannot decode the stream. The toast is posted with runOnUiThread because this
     * method never runs on the UI thread.
     */
    private Bitmap downloadBitmap(String sUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(sUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            Log.e("getUrlBitmap", e.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast("保存图片失败，请稍后再试");
                }
            });
        }
        return bitmap;
    }

    /**
     * Created in a field initializer, so it is bound to the main thread's looper. sendShareMessage
     * can post to it from share worker threads and from library callbacks, and the toasts are
     * still shown on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHARE_SUCCESS:
                    AppUtils.showToast("分享完成");

                    break;

                case MSG_SHARE_ERROR:
                    AppUtils.showToast("分享失败，请稍后再试");

                    break;

                case 3:
                    AppUtils.showToast("分享取消");

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 移除WebView中的子View
     */
    private void clearWebView() {

        // Clears any child view added into the WebView, mainly the error page from showErrorView,
        // so each new page load starts without it.
        vbContent.removeAllViews();
    }

    /**
     * Backs the page's confirm() and prompt() calls. The script stays blocked until one of the two
     * buttons resolves the JsResult, which is why the dialog cannot be dismissed any other way. A
     * prompt shown here has no text field, so the user can only accept or decline.
     */
    private void showJsDialog(String message, JsResult result) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                //页面等待回答，只能由按钮关闭
                .setCancelable(false)
                .setMessage(message)
                .setIcon(R.mipmap.ic_logo)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        result.confirm();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        result.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * 初始化错误页View
     */
    private void initErrorView() {
        // Inflated once and reused. showErrorView depends on this having run in init before any
        // load error can arrive.
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.view_load_error, null);
        }
    }

    /**
     * 配置webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // Only called from init, before the first load, so every setting here is in force for the
        // first request.
        WebSettings webSettings = vbContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //android 5.0 以上需要设置才能加载http、https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabasePath("/data/data/com.garnoren.gouqianwei/webViewCache");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Below KitKat, images are held back during load so the text renders first. onPageFinished
        // then turns image loading back on for the finished page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // Geolocation data goes in the app's private "database" directory. It is paired with the
        // per-origin dialog in onGeolocationPermissionsShowPrompt.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);

        // Sets cookies for homeUrl before anything is loaded, so the first request already carries
        // the token cookie. The chrome client and download listener are also attached here, before
        // loadPage runs.
        syncCookies(getApplicationContext(), homeUrl);
        initWebChromeClient();
        initDownloadListener();
    }

    /**
     * Opens a new instance of this activity in path mode: the new page loads the site root plus
     * pageTypeId. Only the exact string "1" enables pull-to-refresh; any other non-null value
     * disables it.
     */
    private void openNativePage(String pageTypeId, String title, String canPullDown) {
        Intent intent = new Intent(H5PageActivity.this, H5PageActivity.class);
        intent.putExtra("Action", pageTypeId);
        intent.putExtra("Title", title);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }
        startActivity(intent);
    }

    /**
     * Opens a new instance of this activity in full-URL mode. Pull-to-refresh follows the same "1"
     * rule as openNativePage.
     */
    private void openWebPage(String urlAddress, String title, String canPullDown) {
        Intent intent = new Intent(H5PageActivity.this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
            startActivity(intent);
        } else {
            intent.putExtra("CanPullDown", false);
            startActivity(intent);
        }
    }

    /**
     * The image is saved as <UserName>.png in a StoreShare folder. That folder sits on external
     * storage, unless it is missing and cannot be created; then the app's internal files directory
     * is used instead. shareContent looks in the same two places, so both methods must keep the
     * same folder and file naming. A null bitmap returns false before anything is written, so an
     * existing file with that name stays as it is.
     */
    private boolean saveBitmap(Context context, Bitmap bitmap) {
        String savePath;
        File filePic;
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "StoreShare";
        File appDir = new File(path);
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                savePath = Application.getInstance().getFilesDir().getAbsolutePath() + File.separator + "StoreShare";
                appDir = new File(savePath);
                appDir.mkdirs();
            }
        }

        String fileName = PreferenceUtils.getString(this, "UserName") + ".png";
        filePic = new File(appDir, fileName);

        if (bitmap == null) {//图片获取失败，保留已保存的图片
            return false;
        }
        boolean flag = false;
        // The result is the outcome of compress(). After that, the file is also registered with
        // MediaStore and a scan broadcast is sent so galleries show it. Any exception in these
        // steps shows a toast on the UI thread and returns false.
        try (FileOutputStream fos = new FileOutputStream(filePic)) {
            flag = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePic.getAbsolutePath(), fileName, null);
            Uri uri = Uri.fromFile(filePic);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (final Exception e) {
            Log.e("saveBitmapError", e.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(e.toString());
                }
            });
            return false;
        }
        return flag;
    }

    private void requestShareInfo() {
        Map<String, String> maps = new HashMap<>();
        maps.put("method", "user_share");
        maps.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        // Posts the user token with method user_share. Both callbacks ignore the response.
        HttpPostUtils.post2("saveImg", "https://api.store.example/users.ashx", maps, new HttpCallback() {
            @Override
            public void onFailure(String errorCode, String errorInfo) {

            }

            @Override
            public void onSuccess(String requestCode, String resultData) {

            }
        });
    }

    private void initWebChromeClient() {
        // Installed from initWebSettings, and installed again after each page finishes. Each time
        // it replaces the previous chrome client with an identical one.
        vbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView web, String title) {
                super.onReceivedTitle(web, title);
                // The title reported by the page replaces the Title extra shown by init.
                topCenterTv.setText(title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(H5PageActivity.this)
                        .setTitle(R.string.hint)
                        .setMessage(origin + " 请求获取你的位置")
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The third argument, retain, is false, so the answer only applies
                                // to this request and the origin is asked again next time.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .create()
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Alerts are confirmed straight away, so the page script carries on without
                // waiting for the hint dialog to close.
                showHintDialog(H5PageActivity.this, message);
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
                // A blank message is answered at once as cancelled, so confirm() returns false
                // without showing an empty dialog.
                if (!AppUtils.isNullOrBlank(message))
                    showJsDialog(message, jsResult);
                else
                    jsResult.cancel();

                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, final String message, String defaultValue, final JsPromptResult jsPromptResult) {
                if (!AppUtils.isNullOrBlank(message))
                    showJsDialog(message, jsPromptResult);
                else
                    jsPromptResult.cancel();

                return true;
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells WebView that the result will be delivered later.
                // handleFileResult delivers it through this stored callback after the chooser
                // returns.
                H5PageActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }
        });
    }

    private void payByAlipay(String orderInfo) {
        // payV2 blocks until the payment flow ends, so it runs on a new thread. The result map is
        // read on the main thread, where the toasts and activity starts are allowed.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                PayTask alipay = new PayTask(H5PageActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        PayResult aliPayResult = new PayResult((Map<String, String>) o);
                        aliPayResult.getResult();
                        String resultStatus = aliPayResult.getResultStatus();
                        // Status 9000 closes an H5 page through ActivityStack and opens the
                        // AllOrderUrl page that app2pay saved. Status 6001 shows a cancel toast.
                        // Any other status shows a failure toast.
                        switch (resultStatus) {
                            case "9000":
                                ActivityStack.getInstance().finishActivity(H5PageActivity.class);
                                openWebPage(PreferenceUtils.getString(getApplicationContext(), "AllOrderUrl"), "全部订单", "1");
                                break;

                            case "6001":
                                AppUtils.showToast("您已取消付款");
                                break;

                            default:
                                AppUtils.showToast("支付失败，请稍后再试");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Bridges background callers to the handler. The what-code chooses which share toast is shown.
     */
    private void sendShareMessage(final int msg) {
        Message message = new Message();
        message.what = msg;
        handler.sendMessage(message);
    }

    /**
     * Rebuilds currentUrl from the launch extras on every call, not from the page currently shown.
     * The path mode prefixes the fixed site root. A page reached by following links therefore
     * reloads its launch address on pull-to-refresh or on a refresh from onResume.
     */
    private void loadPage() {
        if (vbContent != null) {
            if (isUrlMode) {
                currentUrl = urlAddress;
            } else {
                currentUrl = "http://web.store.example/" + action;
            }
            try {
                // A literal '+' would be read as a space in a query string, so it is escaped
                // first. For example, "…/list?k=a+b" becomes "…/list?k=a%2Bb".
                currentUrl = currentUrl.replace("+", URLEncoder.encode("+", "UTF-8"));
            } catch (Exception e) {
                Log.e("EncodeError", "Url编码错误" + e.toString());
            }
            //加载页面
            loadUrl(currentUrl);

            //WebViewClient
            vbContent.setWebViewClient(new WebViewClient() {

                // A new WebViewClient and a new js_doClick bridge are attached on every call. The
                // newest ones replace the earlier ones.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    clearWebView();
                }

                @Override
                public void onPageFinished(WebView webView, String currentUrl) {
                    super.onPageFinished(webView, currentUrl);
                    syncCookies(getApplicationContext(), homeUrl);
                    initWebChromeClient();
                    // The posted call runs after any setRefreshing(true) that init queued earlier
                    // on the layout, so the spinner ends in the off state. The direct call stops
                    // the spinner at once.
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);

                    if (!vbContent.getSettings().getLoadsImagesAutomatically()) {
                        vbContent.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(webView, request, error);
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // From Lollipop on, only main-frame failures replace the page with the error
                    // view. A failed image or script leaves the page visible.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (request.isForMainFrame()) {
                            showErrorView();
                        }
                    } else {
                        showErrorView();
                    }
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                    // Any certificate error cancels the load rather than proceeding.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    String baseUrl = getBaseUrl(url);
                    if (baseUrl != null && baseUrl.equals(getBaseUrl(currentUrl)))
                        homeUrl = baseUrl;

                    if (AppUtils.isNullOrBlank(homeUrl))
                        homeUrl = "http://web.store.example/";

                    Uri uri = Uri.parse(url);
                    final String appScheme = "js";
                    String action = uri.getAuthority();
                    // js://webView 协议用于打开新的H5页面
                    if (uri.getScheme().equals(appScheme)) {
                        if (action.equals("webView")) {

                            String urlSecondPage = uri.getQueryParameter("URL");
                            String title = uri.getQueryParameter("Title");
                            String canPullRefresh = uri.getQueryParameter("canPulldown");
                            if (AppUtils.isNullOrBlank(canPullRefresh)) {
                                canPullRefresh = "1";
                            }
                            if (!AppUtils.isNullOrBlank(urlSecondPage)) {
                                if (urlSecondPage.contains("http")) {
                                    openWebPage(urlSecondPage, title, canPullRefresh);
                                } else {
                                    openNativePage(urlSecondPage, title, canPullRefresh);
                                }
                            }
                        } else {
                            AppUtils.showToast(getString(R.string.url_empty));
                        }
                        return true;
                    } else if (url.contains("weixin://") || url.contains("alipays://") || url.contains("tel:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            // 无法打开时交给WebView处理
                        }
                    } else if (url.startsWith("http") && !TextUtils.equals(uri.getHost(), Uri.parse(currentUrl).getHost())) {
                        //其他站点的页面用浏览器打开，不在带有js_doClick接口的页面中加载
                        new JsBridge().openBrowser(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(webView, url);
                }

            });
            //添加js交互接口类，别名 js_doClick
            vbContent.addJavascriptInterface(new JsBridge(), "js_doClick");
        }
    }

    /**
     * 显示错误页面
     */
    private void showErrorView() {
        // Removes earlier children and adds the error layout at index 0, filling the WebView's
        // whole area. onPageStarted removes it again when the next load begins.
        vbContent.removeAllViews();
        LinearLayout.LayoutParams errorLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        vbContent.addView(errorView, 0, errorLayoutParams);
    }

    /**
     * shareType "1" shares shareUrl as a web link with shareTitle. shareType "2" shares an image
     * file: first the one saved by saveBitmap on external storage, then the internal copy, and
     * only if neither exists it downloads shareUrl and saves it. Any other shareType sends
     * parameters with no share type set. This runs on a worker thread because the download and
     * file write block.
     */
    private void shareContent(String platform, String shareType, String shareUrl, String shareTitle) {
        ShareParams shareParams = new ShareParams();
        if (shareType.equals("1")) {
            // 网页分享
            shareParams.setShareType(3);
            shareParams.setTitle(shareTitle);
            shareParams.setUrl(shareUrl);
        }
        if (shareType.equals("2")) {
            String sdSavePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "StoreShare/" + PreferenceUtils.getString(this, "UserName") + ".png";
            String savePath = sdSavePath;
            File filePic = new File(savePath);
            if (filePic.exists()) {
                // 图片分享
                shareParams.setShareType(2);
                shareParams.setImagePath(savePath);
            } else {
                savePath = Application.getInstance().getFilesDir().getAbsolutePath() + File.separator + "StoreShare/" + PreferenceUtils.getString(this, "UserName") + ".png";
                filePic = new File(savePath);
                if (filePic.exists()) {
                    shareParams.setShareType(2);
                    shareParams.setImagePath(savePath);

                } else {
                    // After a fresh save, the external path is used if the file landed there,
                    // otherwise the internal path. A failed download or write shows the failure
                    // toast and skips sharing.
                    if (saveBitmap(getApplicationContext(), downloadBitmap(shareUrl))) {
                        shareParams.setShareType(2);
                        shareParams.setImagePath(new File(sdSavePath).exists() ? sdSavePath : savePath);
                    } else {
                        sendShareMessage(MSG_SHARE_ERROR);
                        return;
                    }
                }
            }
        }
        // The library callbacks only post what-codes to the handler, so the toasts appear on the
        // UI thread whatever thread reports the result.
        JShareInterface.share(platform, shareParams, new PlatActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShareMessage(MSG_SHARE_SUCCESS);
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                Log.e("ShareErrorCode", String.valueOf(i1));
                sendShareMessage(MSG_SHARE_ERROR);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                sendShareMessage(3);
            }
        });
    }

    /**
     * Called on the UI thread through doShare. Each option passes a different platform name to
     * shareContent on its own thread and closes the dialog right away, so the possible image
     * download does not block the UI.
     */
    private void showShareDialog(final String shareType, final String shareUrl, final String shareTitle) {
        final android.app.AlertDialog dialog;
        View sharePage = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        LinearLayout llWeChat = (LinearLayout) sharePage.findViewById(R.id.ll_wechat);
        LinearLayout llWeChatM = (LinearLayout) sharePage.findViewById(R.id.ll_wechatm);
        dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setTitle("分享");
        dialog.setView(sharePage);
        dialog.show();
        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareContent("Wechat", shareType, shareUrl, shareTitle);
                    }
                }).start();
                dialog.dismiss();
            }
        });

        llWeChatM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareContent("WechatMoments", shareType, shareUrl, shareTitle);
                    }
                }).start();
                dialog.dismiss();
            }
        });
    }

    /**
     * signStr must be a JSON object holding appid, noncestr, package, partnerid, prepayid,
     * timestamp and sign. A missing key or bad JSON throws and ends in the toast with the
     * exception text. checkArgs rejects the request before sending it when the fields are not
     * acceptable.
     */
    private void payByWechat(String signStr) {
        try {
            JSONObject json = new JSONObject(signStr);
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.nonceStr = json.getString("noncestr");
            request.packageValue = json.getString("package");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
            if (request.checkArgs()) {
                wxApi.sendReq(request);
            } else {
                AppUtils.showToast("发起支付失败，请稍后再试");
            }
        } catch (Exception e) {
            AppUtils.showToast("发起支付失败，请稍后再试：" + e.toString());
        }
    }

    /**
     * Exposed to page script as js_doClick. WebView calls these methods on a background thread, so
     * methods that touch dialogs or views hop to the UI thread with runOnUiThread. The link filter
     * also calls openBrowser directly on the UI thread.
     */
    public final class JsBridge {
        /**
         * 用浏览器打开链接
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openBrowser(String content) {
            // An empty string, or a value that AppUtils.isUrl rejects, does nothing. If no app can
            // view the URL, the error is logged and ignored.
            if (!content.isEmpty() && AppUtils.isUrl(content)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri url = Uri.parse(content);// url为你要链接的地址
                intent.setData(url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void startGoodsDetail(String goodsId) {
            // An empty id is ignored, so no detail page opens for it.
            if (!goodsId.isEmpty()) {
                GoodsDetailActivity.start2(H5PageActivity.this, goodsId, false);
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void app2pay(final String payType, final String signStr, String url) {
            // The payment flows show dialogs and toasts, so they are started on the UI thread.
            // "wechatpay" passes signStr as JSON; "alipay" passes it as the order string, but only
            // if the payment app is installed. Any other payType does nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (payType.equals("wechatpay")) {
                        payByWechat(signStr);
                    } else if (payType.equals("alipay")) {
                        if (AppUtils.isAppInstalled(H5PageActivity.this, "com.eg.android.AlipayGphone")) {
                            payByAlipay(signStr);
                        } else {
                            AppUtils.showToast("请先安装支付宝");
                        }
                    }
                }
            });
            // Saves the order-list address that payByAlipay opens after a successful payment. It
            // is written on this bridge thread while the payment is started separately on the UI
            // thread.
            PreferenceUtils.putString(getApplicationContext(), "AllOrderUrl", url);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openGoodsDetailPage(String productId, String type) {
            Intent intent = new Intent(H5PageActivity.this, GoodsDetailActivity.class);
            intent.putExtra("GoodsId", productId);
            intent.putExtra("HiddenJoinShoppingCar", type);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void deliveryAddress(String addressId, String name, String mobileNo, String address) {
            //传递参数
            EventBus.getDefault().post(new MessageEvent_RefreshDeliveryAddress(addressId, name, mobileNo, address));
            Log.e("deliveryAddress", "addressId：" + addressId + "，name：" + name + "，phone：" + mobileNo + "，address：" + address);
            ActivityStack.getInstance().finishActivity(H5PageActivity.class);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare(final String shareType, final String shareUrl, final String shareTitle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(shareType, shareUrl, shareTitle);
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backHome() {
            ActivityStack.getInstance().finishActivity(H5PageActivity.class);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doFinishH5(String refresh) {
            // "1" closes this page and sets two flags. RefreshH5Page makes the page resumed next
            // reload in onResume. BackRefreshH5Page makes the next loadUrl call reload instead of
            // loading its address. Any other value closes an H5 page through ActivityStack without
            // flags.
            if (refresh.equals("1")) {
                //关闭当前Web页，并通知之前开启的页面刷新
                PreferenceUtils.putString(getApplicationContext(), "RefreshH5Page", "true");
                PreferenceUtils.putString(getApplicationContext(), "BackRefreshH5Page", "true");
                finish();
            } else {
                //关闭栈顶Web页
                ActivityStack.getInstance().finishActivity(H5PageActivity.class);
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doCall(String phoneNumber) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doSaveImage(String imageUrl) {
            // The download and file write run right here on the bridge thread. Only the result
            // toast is moved to the UI thread.
            final boolean saved = saveBitmap(getApplicationContext(), downloadBitmap(imageUrl));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (saved) {
                        AppUtils.showToast("保存成功");
                    } else {
                        AppUtils.showToast("保存失败，稍后再试");
                    }
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void refreshOrderPage(String pageTypeId) {
            //传递参数
            EventBus.getDefault().post(new MessageEvent_RefreshOrderPage(pageTypeId));
            ActivityStack.getInstance().finishActivity(H5PageActivity.class);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openJdUrl(String url) {
            KeplerOpener keplerOpener = new KeplerOpener();
            keplerOpener.openUrl(H5PageActivity.this, url);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backLogin() {
            //跳转登录页
            Intent intent = new Intent(H5PageActivity.this, LoginActivity.class);
            // Passes GoToMain = 1 to LoginActivity.
            intent.putExtra("GoToMain", 1);
            startActivity(intent);
        }
    }

    /**
     * When the BackRefreshH5Page flag is "true", the flag is removed and the page currently shown
     * is reloaded; url is ignored on that call. Otherwise url is loaded. The flag is consumed
     * once, so only the first load after doFinishH5("1") reloads.
     */
    public void loadUrl(String url) {
        if (vbContent != null) {
            if (PreferenceUtils.getString(getApplicationContext(), "BackRefreshH5Page").equals("true")) {
                PreferenceUtils.remove(getApplicationContext(), "BackRefreshH5Page");
                vbContent.reload();
            } else {
                vbContent.loadUrl(url);
            }
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_page;
    }

    /**
     * Order matters here. Extras are read first, then homeUrl is derived, then the error view is
     * inflated and the settings are applied, so cookies and clients are in place. Only after that
     * is the page loaded.
     */
    @Override
    public void init() {
        super.init();

        topLeftIv.setVisibility(View.VISIBLE);

        ActivityStack.getInstance().addActivity(this);

        KeyboardLayoutFixer.attach(this);

        //获取参数
        Intent intent = getIntent();
        action = intent.getStringExtra("Action");
        title = intent.getStringExtra("Title");
        isUrlMode = intent.getBooleanExtra("IsUrl", false);
        canPullDown = intent.getBooleanExtra("CanPullDown", true);
        urlAddress = intent.getStringExtra("UrlAddress");
        topCenterTv.setText(title);

        vbContent.setViewGroup(swipeRefreshLayout);

        String url;

        // A null Action in path mode gives ".../null". getBaseUrl of that address is still the
        // site root, so homeUrl keeps that root.
        if (isUrlMode) {
            url = urlAddress;
        } else {
            url = "http://web.store.example/" + action;
        }

        homeUrl = getBaseUrl(url);

        if (AppUtils.isNullOrBlank(homeUrl))
            homeUrl = "http://web.store.example/";

        initErrorView();

        //配置Web
        initWebSettings();

        if (!AppUtils.isNullOrBlank(url)) {
            // Addresses containing this substring load only after both location permissions are
            // granted. A partial grant shows a toast. A permanent denial opens the app's settings.
            // Either way the page stays unloaded until init runs again.
            if (url.contains("meituan")) {//美团页面需要定位权限
                PermissionRequest.with(this)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request(new PermissionCallback() {
                            @Override
                            public void onDenied(List<String> permission, boolean never) {
                                //没有权限
                                if (never) {
                                    PermissionRequest.openSettings(H5PageActivity.this);
                                }
                            }

                            @Override
                            public void onGranted(List<String> permission, boolean isAll) {
                                if (isAll) {
                                    loadPage();
                                } else {//未获取到全部权限
                                    AppUtils.showToast("当前频道需要获取您的位置信息，请允许定位权限");
                                }
                            }
                        });
            } else {
                loadPage();
            }
        } else {
            loadPage();
        }

        // Shows the spinner for the first load. onPageFinished or onReceivedError turns it off.
        setRefreshing(true);

        // 下拉刷新时重新加载页面
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This value is overwritten, because loadPage rebuilds currentUrl from the launch
                // extras.
                if (vbContent != null) {
                    currentUrl = vbContent.getUrl();
                }
                loadPage();
            }
        });

        if (vbContent != null) {
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    // A pull only starts a refresh when the WebView is scrolled to the very top.
                    return vbContent.getScrollY() > 0;
                }
            });
        }

        swipeRefreshLayout.setEnabled(canPullDown);
        //注册App到微信
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // The API is registered with an app id here, before payByWechat can send requests through
        // wxApi.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void openImageChooser() {
        // The camera output is named IMG_<yyyyMMdd_hhmmss>.jpg in the external Pictures folder. hh
        // is a 12-hour clock, so names can repeat across a day's two halves.
        String imageName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

        String imageStorageDir = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        File file = new File(imageStorageDir + imageName);

        cameraImageUri = Uri.fromFile(file);

        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        final Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent chooserIntent = Intent.createChooser(i, "选择图片");
        // Opens a chooser for picking an image from the gallery, with the camera capture offered
        // as an extra choice. Both return through onActivityResult with fileChooserRequestCode.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

        startActivityForResult(chooserIntent, fileChooserRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only Lollipop and later use filePathCallback, which matches the API 21
        // onShowFileChooser. If the callback is gone, a toast is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == fileChooserRequestCode) {
                if (filePathCallback != null) {
                    handleFileResult(resultCode, intent);
                } else {
                    AppUtils.showToast("选取照片出错，请稍后再试");
                }
            }
        }
    }

    /**
     * Scans cameraImageUri so a new photo shows up in the gallery. It is called for every
     * successful result, including gallery picks.
     */
    private void notifyMediaScanner() {
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(cameraImageUri);
        sendBroadcast(intent);
    }

    /**
     * Always answers filePathCallback exactly once. A camera capture with EXTRA_OUTPUT usually
     * returns no data intent, so a null intent means the photo is at cameraImageUri. A picked
     * image comes back as intent.getData(). A cancel, or an empty result, sends null so WebView
     * can open a chooser again.
     */
    private void handleFileResult(int resultCode, Intent intent) {
        Uri[] results = null;
        if (Activity.RESULT_OK == resultCode) {
            notifyMediaScanner();
            if (null == intent) {
                results = new Uri[]{cameraImageUri};
                filePathCallback.onReceiveValue(results);
            } else {
                Uri result = intent.getData();
                if (result != null) {
                    results = new Uri[]{result};
                    for (int i = 0; i < results.length; i++) {
                        Log.e("---", "系统返回URI：" + results[i].toString());
                    }
                    filePathCallback.onReceiveValue(results);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }

        // Cleared so a later result without a new onShowFileChooser shows the error toast, rather
        // than answering a callback that has already been used.
        filePathCallback = null;
    }

    private void initDownloadListener() {
        // Downloads are handed to an external viewer such as a browser. This page is then closed
        // even if no app could take the URL.
        vbContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    H5PageActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                H5PageActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by doFinishH5("1") on the page that closed. It is removed as soon as it
        // is read, so only the first H5 page to resume reloads. Cookies are set again before the
        // reload so a changed token is sent.
        String needRefresh = PreferenceUtils.getString(getApplicationContext(), "RefreshH5Page");
        if (!AppUtils.isNullOrBlank(needRefresh)) {
            PreferenceUtils.remove(getApplicationContext(), "RefreshH5Page");
            if (needRefresh.equals("true")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                syncCookies(getApplicationContext(), homeUrl);
                loadPage();
            }
        }
    }

    private static String getBaseUrl(String url) {
        if (url == null)
            return null;
        // 通过正则获取链接的域名
        Pattern p = Pattern.compile("^https?://([^/]*)?/?");
        Matcher m = p.matcher(url);
        String site = null;
        while (m.find()) {
            site = m.group();
        }
        return site;
    }

    @OnClick({R.id.top_left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Deletes the two WebView database files and empties the webViewCache and webViewAppCache
     * folders under the app data directory, if they exist. Failures deleting the databases are
     * only logged.
     */
    public void clearWebCache() {
        try {
            getApplicationContext().deleteDatabase("webView.db");
            getApplicationContext().deleteDatabase("webViewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File webviewCacheDir = new File(getApplicationInfo().dataDir, "webViewCache");
        if (webviewCacheDir.exists()) {
            CacheUtils.deleteContents(webviewCacheDir);
        }

        File webviewCacheDir2 = new File(getApplicationInfo().dataDir, "webViewAppCache");
        if (webviewCacheDir2.exists()) {
            CacheUtils.deleteContents(webviewCacheDir2);
        }
    }

    /**
     * createInstance must run before getInstance().sync(), which flushes the cookies on older
     * platforms. Addresses on the download host get only app_port. Every other address gets the
     * login token, falling back to a fixed value when no token is stored, plus app_port and
     * app_version.
     */
    private void syncCookies(Context context, String finalUrl) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String token = PreferenceUtils.getString(context, "UserToken");
        if (finalUrl.contains("http://download.outlet.example")) {
            cookieManager.setCookie(finalUrl, String.format("%s=%s", "app_port", "android"));
        } else {
            cookieManager.setCookie(finalUrl, String.format("%s=%s", "user_token", AppUtils.isNullOrBlank(token) ? "YOUR_DEFAULT_USER_TOKEN" : token));
            cookieManager.setCookie(finalUrl, String.format("%s=%s", "app_port", "android"));
            cookieManager.setCookie(finalUrl, String.format("%s=%s", "app_version", AppUtils.getVersionName(context)));
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Posting defers the change until the layout's queued work has run. Calls placed this way run
     * in order, so a later false always wins over an earlier true.
     */
    private void setRefreshing(final boolean refresh) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refresh);
            }
        });
    }

}
