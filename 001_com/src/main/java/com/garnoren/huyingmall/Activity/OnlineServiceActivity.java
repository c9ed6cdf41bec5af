/*
 * Hosts a web page in a WebViewForScroll inside a SwipeRefreshLayout and lets that page reach
 * native features through a JavaScript object named "js_doClick". init reads the Intent extras,
 * sets up pull-to-refresh and creates the WeChat API object. initListeners builds the start URL,
 * loads it, installs the WebViewClient and registers the bridge, and it runs again on every
 * pull-to-refresh and whenever onResume finds the "RefreshH5Page" flag. Bridge calls open further
 * instances of this same activity, start WeChat or Alipay payments, share through JShare, save a
 * QR image, dial or open the browser. Stacked instances coordinate reloads through the preference
 * flags "RefreshH5Page" and "BackRefreshH5Page", while filePathCallback carries a web file-chooser
 * request through to onActivityResult.
 */
package com.garnoren.huyingmall.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.CacheUtils;
import com.garnoren.huyingmall.Utils.KeplerOpener;
import com.garnoren.huyingmall.Utils.KeyboardLayoutFixer;
import com.garnoren.huyingmall.View.WebViewForScroll;
import com.garnoren.huyingmall.pay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OnlineServiceActivity extends BaseActivity {

    /**
     * Relative path appended to homeUrl to form the start URL; it is ignored when isUrl is true.
     */
    private String action;
    private String title;
    /**
     * Read from the "IsUrl" extra in init with a default of false; when true, urlAddress is loaded
     * exactly as given.
     */
    private boolean isUrl = false;//标识：是否为URL地址
    private String urlAddress;
    /**
     * Read from the "CanPullDown" extra with a default of true; init turns the swipe layout on or
     * off from it.
     */
    private boolean canPullDown = true;//标识：页面是否可以下拉刷新
    /**
     * Start URL rebuilt by initListeners on every call; shouldOverrideUrlLoading compares link
     * hosts against its host to decide which links stay inside the WebView.
     */
    private String currentUrl;
    /**
     * Base for relative actions and the only URL that syncCookies writes cookies for.
     */
    private String homeUrl = "http://web.store.example/";
    /**
     * Created and registered at the end of init; payByWechat sends its request through it, so
     * payments depend on init having run.
     */
    private IWXAPI wxApi;
    /**
     * Inflated once by initErrorView and then reused: showErrorView attaches it and clearWebView
     * detaches it.
     */
    private View errorView;

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.vb_content)
    WebViewForScroll vbContent;

    /**
     * Share result codes carried in Message.what: 1 means complete, 2 means failed, and the
     * literal 3 sent from onCancel means cancelled.
     */
    public static final int SHARE_COMPLETE = 1;
    private final static int SHARE_FAILED = 2;
    /**
     * The no-argument Handler binds to the thread that constructs the activity, which is the main
     * thread, so share results raised on worker threads end up as toasts shown on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHARE_COMPLETE:
                    AppUtils.showToast("分享完成");
                    break;
                case SHARE_FAILED:
                    AppUtils.showToast("分享失败，请稍后再试");
                    break;
                case 3:
                    AppUtils.showToast("分享取消");
                    break;
            }

        }
    };

    /**
     * Layout resource this activity hands to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_page;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * The back arrow sends the whole task to the background instead of finishing this page, the
     * same as the hardware back key does in onKeyDown.
     */
    @OnClick(R.id.top_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_iv:
                moveTaskToBack(true);
                break;
        }
    }

    /**
     * JavaScript接口类
     * 调用方式：window.js_doClick.方法名
     */
    private final class JsBridge {

        /**
         * 跳转至商品详情页
         *
         * @param productId 商品id
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void startGoodsDetail(String productId) {
            // JavascriptInterface methods run on a WebView background thread, not on the UI
            // thread. An empty id is ignored here.
            if (!productId.isEmpty()) {
                GoodsDetailActivity.start2(OnlineServiceActivity.this, productId, false);
            }
        }

        /**
         * 返回首页
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backHome() {
            // Asks ActivityStack to finish by class; every instance adds itself to that stack in
            // init.
            ActivityStack.getInstance().finishActivity(OnlineServiceActivity.class);
        }

        /**
         * 返回登录界面
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backLogin() {
            // Starts the login screen with GoToMain set to 1; this page stays on the stack
            // underneath it.
            Intent i = new Intent(OnlineServiceActivity.this, LoginActivity.class);
            i.putExtra("GoToMain", 1);
            startActivity(i);
        }

        /**
         * 分享商品详情
         *
         * @param shareType 分享类型
         * @param shareUrl  分享地址
         * @param shareText 分享文字内容
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare(final String shareType, final String shareUrl, final String shareText) {
            // Dialogs have to be built on the UI thread, so the call is posted there from the
            // bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(shareType, shareUrl, shareText);
                }
            });
        }

        /**
         * 关闭H5页面
         *
         * @param isRefresh 是否刷新父H5页面
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doFinishH5(String isRefresh) {
            // With "1", both flags are set and only this page finishes. The instance below then
            // sees RefreshH5Page in onResume, and loadPage uses BackRefreshH5Page to reload that
            // page where it is. Any other value finishes instances through ActivityStack without
            // setting either flag.
            if (isRefresh.equals("1")) {//当前关闭的H5页和父H5页要同时刷新
                PreferenceUtils.putString(getApplicationContext(), "RefreshH5Page", "true");//上一级H5页刷新
                PreferenceUtils.putString(getApplicationContext(), "BackRefreshH5Page", "true");//跳入下一级H5页刷新
                finish();
            } else {
                ActivityStack.getInstance().finishActivity(OnlineServiceActivity.class);
            }
        }

        /**
         * 调起微信或支付宝支付
         *
         * @param payType       支付类型
         * @param payInfo       支付信息
         * @param requestApiUrl 请求H5页面的地址
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void app2pay(final String payType, final String payInfo, String requestApiUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any payType other than "wechatpay" or "alipay" does nothing.
                    if (payType.equals("wechatpay")) {//调起微信支付
                        payByWechat(payInfo);
                    } else if (payType.equals("alipay")) {//调起支付宝支付
                        // The Alipay client package has to be installed before payByAlipay is
                        // attempted; if it is missing, the user gets a toast instead.
                        if (AppUtils.isAppInstalled(OnlineServiceActivity.this, "com.eg.android.AlipayGphone")) {
                            payByAlipay(payInfo);
                        } else {
                            AppUtils.showToast("请先安装支付宝");
                        }
                    }
                }
            });
            // Stored right away on the bridge thread, without waiting for the posted payment
            // runnable. payByAlipay reads it back on success to open the order list.
            PreferenceUtils.putString(getApplicationContext(), "AllOrderUrl", requestApiUrl);//存储查看全部订单的Url，用于支付成功时跳转
        }

        /**
         * 保存二维码图片至本地
         *
         * @param qrCodeUrl 图片地址
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doSaveImage(String qrCodeUrl) {
            // Both the download and the file write run here on the bridge thread, off the UI
            // thread; only the toast is posted back. A failed download returns null, saveBitmap
            // returns false for null, and the user sees the failure toast.
            Bitmap qrCodeBitmap = downloadBitmap(qrCodeUrl);
            final boolean saved = saveBitmap(getApplicationContext(), qrCodeBitmap);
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


        /**
         * 跳转系统浏览器
         *
         * @param url_address 跳转的地址
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openBrowser(String url_address) {
            // Only non-empty strings that AppUtils.isUrl accepts are passed on. A missing handler
            // activity is logged and nothing else happens.
            if (!url_address.isEmpty() && AppUtils.isUrl(url_address)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url_address);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 打开京东链接
         *
         * @param url 跳转的地址
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openJdUrl(String url) {
            // Opening is handed to KeplerOpener with this activity as the context.
            new KeplerOpener().openUrl(OnlineServiceActivity.this, url);
        }

        /**
         * 打电话
         *
         * @param phoneNumber 电话号码
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doCall(String phoneNumber) {
            // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
            // call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        }

    }

    /**
     * H5页面（在线客服）
     *
     * @param action 跳转区域标识
     * @param title  标题
     */
    private void openOnlineService(String action, String title, String canPulldown) {
        // Starts a new instance of this activity that loads homeUrl plus action. canPulldown "1"
        // allows pull-to-refresh; any other value disables it.
        Intent i = new Intent(OnlineServiceActivity.this, OnlineServiceActivity.class);
        i.putExtra("Action", action);
        i.putExtra("Title", title);
        if (canPulldown.equals("1")) {//可以下拉刷新
            i.putExtra("CanPullDown", true);
        } else {
            i.putExtra("CanPullDown", false);
        }
        startActivity(i);
    }

    /**
     * 打开URL地址页面
     *
     * @param urlAddress URL地址
     */
    private void openUrlPage(String urlAddress, String title, String canPulldown) {
        // Same as openOnlineService except that IsUrl is true, so the new instance loads
        // urlAddress exactly as given. canPulldown "1" gives true and anything else false.
        Intent i = new Intent(OnlineServiceActivity.this, OnlineServiceActivity.class);
        i.putExtra("IsUrl", true);
        i.putExtra("UrlAddress", urlAddress);
        i.putExtra("Title", title);
        if (canPulldown.equals("1")) {//可以下拉刷新
            i.putExtra("CanPullDown", true);
            startActivity(i);
        } else {
            i.putExtra("CanPullDown", false);
            startActivity(i);
        }
    }

    /**
     * 保存图片至本地
     */
    private boolean saveBitmap(Context context, Bitmap qrCodeBitmap) {
        // Saves into a fixed folder under the external storage root. shareContent builds this same
        // path independently in order to reuse the file.
        String qrCodePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GouQianWei";
        File appDir = new File(qrCodePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        } else {
            appDir.delete();
            appDir.mkdir();
        }
        // The file is named after the stored UserID, for example "42.png", so each user has one QR
        // image that is overwritten on every save.
        String fileName = PreferenceUtils.getString(OnlineServiceActivity.this, "UserID") + ".png";
        File file = new File(appDir, fileName);
        // This check comes after the folder work, so the folder is still created when the bitmap
        // is null.
        if (qrCodeBitmap == null) {//图片获取失败
            return false;
        }
        // try-with-resources closes the stream. PNG is lossless, so the quality value of 90 has no
        // effect.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            boolean isSuccess = qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            Uri uri = Uri.fromFile(file);
            // Broadcasts a media scan so the gallery picks up the new file. The result is whatever
            // compress reported.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 设置WebSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // Page scripts and the js_doClick bridge both depend on JavaScript being enabled.
        vbContent.getSettings().setJavaScriptEnabled(true);//开启JavaScript支持
        int currentAndroidVersion = Build.VERSION.SDK_INT;
        // Mixed-content settings only exist from API 21, so older devices skip this step.
        if (currentAndroidVersion >= 21) {//5.0及以上版本，解决Android5.0以上版本，https加载http内容是，图片不能加载问题
            vbContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        vbContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        vbContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//如果缓存还在，显示依旧用缓存
        vbContent.getSettings().setDatabasePath("/data/data/com.garnoren.gouqianwei/" + "webViewCache");//设置数据库缓存路径
        vbContent.getSettings().setDomStorageEnabled(true);//支持HTML5本地存储
        vbContent.getSettings().setDatabaseEnabled(true);//支持HTMl数据存储
        vbContent.getSettings().setAllowFileAccess(true);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Below API 19, images start out disabled, and onPageFinished turns them back on once the
        // page has loaded.
        if (currentApiVersion >= 19) {//4.4以上（包含4.4），自动识别加载图片
            vbContent.getSettings().setLoadsImagesAutomatically(true);
        } else {//4.4以下先不自动加载图片，页面加载完成后再开启
            vbContent.getSettings().setLoadsImagesAutomatically(false);
        }
        // Cookies and the chrome client are set here before any page loads; onPageFinished applies
        // both again.
        syncCookies(getApplicationContext(), homeUrl);//设置Cookie
        setupWebChromeClient();//配置WebChromeClient
        setupDownloadListener();//配置DownloadListener
    }

    /**
     * 同步Cookie至WebView
     */
    @SuppressWarnings("deprecation")
    private void syncCookies(Context context, String url) {
        // createInstance has to come before CookieSyncManager.getInstance at the end, which
        // flushes the cookies to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String userToken = PreferenceUtils.getString(context, "UserToken");
        // With a token "abc" the cookie becomes "user_token=abc". A null or blank token sends the
        // literal DEFAULT_USER_TOKEN instead.
        cookieManager.setCookie(url, String.format("%s=%s", "user_token", !AppUtils.isNullOrBlank(userToken) ? userToken : "DEFAULT_USER_TOKEN"));//同步用户Token
        cookieManager.setCookie(url, String.format("%s=%s", "app_port", "android"));//同步用户端口
        cookieManager.setCookie(url, String.format("%s=%s", "app_version", AppUtils.getVersionName(context)));//同步用户版本
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 配置WebChromeClient，处理browser的JS回调以及Android UI的回调
     */
    private void setupWebChromeClient() {
        // The page's own title replaces the "Title" extra that init placed in the header.
        vbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
                topCenterTv.setText(titles);//设置网页获取的标题
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert becomes a native hint dialog, and it is confirmed immediately so page
                // script does not wait for the user to close it.
                showHintDialog(OnlineServiceActivity.this, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // A blank message cancels, so confirm() returns false to the page. Otherwise the
                // dialog's buttons decide.
                if (!AppUtils.isNullOrBlank(message)) {
                    showConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, final JsPromptResult result) {
                // Uses the same confirm/cancel dialog as onJsConfirm and offers no text input.
                if (!AppUtils.isNullOrBlank(message)) {
                    showConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app has taken responsibility for answering the
                // callback. handleChooserResult answers it and clears it; until it is answered,
                // the WebView will not open another chooser.
                OnlineServiceActivity.this.filePathCallback = filePathCallback;  // 这里的filePathCallback一定要记得赋值
                openImageChooser();  // 打开图片选择器
                return true;
            }
        });
    }

    private ValueCallback<Uri> uploadMessage;
    /**
     * Set by onShowFileChooser; consumed and reset to null by handleChooserResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Request code that onActivityResult uses to match the chooser's result.
     */
    private int fileChooserRequestCode = 1234;
    /**
     * File that the camera writes to. It is returned to the page when the camera result comes back
     * without an Intent.
     */
    private Uri imageUri;

    private void openImageChooser() {
        // 以时间命名文件
        String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The name follows the pattern IMG_yyyyMMdd_hhmmss.jpg in the Pictures directory on
        // external storage; hh is the 12-hour clock.
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file_path = new File(sdCardDir + fileName);
        imageUri = Uri.fromFile(file_path);

        // The camera is told to write to imageUri and is offered as an extra initial intent beside
        // the gallery pick inside the chooser.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);  // 指定输出路径，这样系统相机会把图片存储到这个路径
        // 创建打开文件的Intent
        final Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 创建chooser intent 用于让用户打开文件时选择
        Intent chooserIntent = Intent.createChooser(i, "选择图片");
        // 设置初始的intent，这里我们传了一个数组进去，使用captureIntent，它可以打开系统相机进行拍照操作
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        // 打开chooser选择器
        startActivityForResult(chooserIntent, fileChooserRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are only handled on API 21 and above, and only for fileChooserRequestCode;
        // everything else is ignored. If filePathCallback is already null, the user gets an error
        // toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == fileChooserRequestCode) {
                if (filePathCallback != null) {
                    handleChooserResult(resultCode, intent);
                } else {
                    AppUtils.showToast("选取照片出错，请稍后再试");
                }

            }
        }
    }

    /**
     * Scans imageUri so a photo just taken shows up in the gallery. It runs on every OK result,
     * gallery picks included.
     */
    private void notifyMediaScanner() {
        //通知图库更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        OnlineServiceActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * 处理图片选择结果，回传给网页
     */
    private void handleChooserResult(int resultCode, Intent intent) {
        // RESULT_OK with data returns that single Uri. RESULT_OK with an Intent but no data
        // returns null. RESULT_OK with no Intent is treated as a camera shot and returns imageUri.
        // Any other resultCode returns null.
        if (RESULT_OK == resultCode) {
            notifyMediaScanner();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    for (int i = 0, len = results.length; i < len; i++) {
                        Log.e("---", "系统返回URI：" + results[i].toString());
                    }
                    filePathCallback.onReceiveValue(results);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                filePathCallback.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared so the same callback is never answered twice.
        filePathCallback = null;
    }

    /**
     * 设置下载监听
     */
    private void setupDownloadListener() {
        // Every download link is handed to an outside browsable activity, and this page then
        // finishes whether or not that activity could be started.
        vbContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    /**
     * 获取Url地址“/”前面的部分
     */
    private static String extractUrlPrefix(String url) {
        if (url == null) {
            return null;
        }
        // The pattern is anchored with ^, so only a match at the start counts, and the first one
        // found is returned.
        Matcher m = Pattern.compile("^https?://([^/]*)?/?").matcher(url);
        while (m.find()) {
            return m.group();
        }
        return null;
    }

    /**
     * 获取网络图片
     */
    private Bitmap downloadBitmap(String imageUrl) {
        // Blocks on the network, so callers run it off the UI thread: doSaveImage on the bridge
        // thread and shareContent on the thread that showShareDialog starts.
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            try (InputStream inputStream = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, so a reachable URL can
                // still produce a null bitmap.
                bitmap = BitmapFactory.decodeStream(inputStream);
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
        // Any exception is logged, a toast is posted, and null is returned.
        return bitmap;
    }

    /**
     * 发起微信支付
     */
    private void payByWechat(String signString) {
        try {
            // payInfo must be JSON with the keys appid, noncestr, package, partnerid, prepayid,
            // timestamp and sign. A missing key throws JSONException, which ends in the toast at
            // the bottom with the exception text.
            JSONObject json = new JSONObject(signString);
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.nonceStr = json.getString("noncestr");
            request.packageValue = json.getString("package");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
            // The WeChat SDK's checkArgs validates the filled request before it is sent; if it
            // fails, the user gets a toast.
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
     * 发起支付宝支付
     */
    private void payByAlipay(final String signString) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its
                // result map is delivered to the main thread.
                PayTask alipay = new PayTask(OnlineServiceActivity.this);
                Map<String, String> result = alipay.payV2(signString, true);
                e.onNext(result);
            }

        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // PayResult wraps the map returned by payV2, and only its status string is used.
                PayResult result = new PayResult((Map<String, String>) o);
                result.getResult();
                String resultStatus = result.getResultStatus();
                switch (resultStatus) {
                    // Status 9000 finishes instances of this activity and opens the AllOrderUrl
                    // stored by app2pay as a new page titled 全部订单 with pull-down enabled. 6001
                    // shows a cancel toast, and any other status shows a failure toast.
                    case "9000"://支付成功
                        ActivityStack.getInstance().finishActivity(OnlineServiceActivity.class);
                        openUrlPage(PreferenceUtils.getString(getApplicationContext(), "AllOrderUrl"), "全部订单", "1");
                        break;
                    case "6001"://用户取消
                        AppUtils.showToast("您已取消付款");
                        break;
                    default://支付失败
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
     * 分享弹窗
     *
     * @param shareType  分享类型
     * @param shareUrl   分享地址
     * @param shareTitle 分享文字标题
     */
    private void showShareDialog(final String shareType, final String shareUrl, final String shareTitle) {
        // Builds a dialog from view_share with two targets. Each target runs shareContent on its
        // own thread, because an image share may need to download first, and dismisses the dialog
        // right away.
        View view = LayoutInflater.from(OnlineServiceActivity.this).inflate(R.layout.view_share, null);
        final LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        final LinearLayout ll_wechatm = (LinearLayout) view.findViewById(R.id.ll_wechatm);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(OnlineServiceActivity.this).create();
        dialog.setTitle("分享");
        dialog.setView(view);
        dialog.show();
        //分享微信
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Platform name "Wechat" is passed straight to JShareInterface.share.
                        shareContent("Wechat", shareType, shareUrl, shareTitle);
                    }
                }).start();
                dialog.dismiss();
            }
        });

        //分享朋友圈
        ll_wechatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Platform name "WechatMoments" is passed the same way.
                        shareContent("WechatMoments", shareType, shareUrl, shareTitle);
                    }
                }).start();
                dialog.dismiss();
            }
        });

    }

    /**
     * 分享
     *
     * @param shareToPlatform 分享平台
     * @param shareType       分享内容
     * @param shareUrl        分享URL
     */
    private void shareContent(String shareToPlatform, String shareType, String shareUrl, String title) {
        // shareType "1" shares a link with title and URL as share type 3. "2" shares an image file
        // as share type 2. Any other value leaves the params without a share type when they reach
        // JShare.
        ShareParams shareParams = new ShareParams();
        //分享链接
        if (shareType.equals("1")) {
            shareParams.setShareType(3);
            shareParams.setTitle(title);
            shareParams.setUrl(shareUrl);
        }
        //分享图片
        if (shareType.equals("2")) {
            //首先查询本地是否保存有二维码图片，如果有就直接使用，如果没有就先保存再使用
            String qrCodePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GouQianWei/" + PreferenceUtils.getString(OnlineServiceActivity.this, "UserID") + ".png";
            File qrCodeFilePath = new File(qrCodePath);
            if (qrCodeFilePath.exists()) {//本地保存有此图片
                shareParams.setShareType(2);
                shareParams.setImagePath(qrCodePath);
            } else {//本地不存在图片
                Bitmap qrCodeBitmap = downloadBitmap(shareUrl);
                if (saveBitmap(getApplicationContext(), qrCodeBitmap)) {//保存图片至SD卡
                    shareParams.setShareType(2);
                    shareParams.setImagePath(qrCodePath);
                } else {//保存失败
                    // If the download or save fails, a failure message is sent and the share is
                    // not attempted.
                    sendShareMessage(SHARE_FAILED);//分享失败
                    return;
                }
            }
        }
        // Each JShare outcome is turned into a Message for handler, which shows the matching toast
        // on the main thread.
        JShareInterface.share(shareToPlatform, shareParams, new PlatActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, int errorCode, Throwable error) {
                Log.e("ShareErrorCode", String.valueOf(errorCode));
                sendShareMessage(SHARE_FAILED);//分享失败
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                sendShareMessage(SHARE_COMPLETE);//分享完成
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                sendShareMessage(3);//分享取消
            }
        });
    }

    /**
     * 发送分享结果消息
     */
    private void sendShareMessage(int type) {
        // what carries the result code: 1 for complete, 2 for failed, 3 for cancelled.
        Message message = new Message();
        message.what = type;
        handler.sendMessage(message);
    }

    @Override
    public void init() {
        super.init();
        topLeftIv.setVisibility(View.VISIBLE);
        // Registering here lets ActivityStack later finish this instance by class.
        ActivityStack.getInstance().addActivity(this);
        KeyboardLayoutFixer.attach(this);
        Intent i = getIntent();
        action = i.getStringExtra("Action");
        title = i.getStringExtra("Title");
        isUrl = i.getBooleanExtra("IsUrl", false);
        canPullDown = i.getBooleanExtra("CanPullDown", true);
        urlAddress = i.getStringExtra("UrlAddress");
        topCenterTv.setText(title);//设置标题
        vbContent.setViewGroup(swipeRefreshLayout);//传递SwipeRefreshLayout对象给WebView
        if (!isUrl) {
            String pageUrl = homeUrl + action;
        }
        // The error view has to exist before any load can fail, and the spinner stays on until
        // onPageFinished or onReceivedError turns it off.
        initErrorView();//初始化错误提醒页面的View
        initWebSettings();//初始化WebSettings配置
        setRefreshingState(true);//初始化开启刷新动画
        // currentUrl is overwritten at once by initListeners, which rebuilds the start URL. A pull
        // therefore goes back to the start page unless BackRefreshH5Page is "true", in which case
        // loadPage reloads the current page instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新
                if (vbContent != null) {
                    currentUrl = vbContent.getUrl();
                    initListeners();
                } else {
                    initListeners();
                }
            }
        });

        if (vbContent != null) {//下拉刷新与页面上滑之间的冲突处理
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    // The pull-down gesture only starts once the WebView is scrolled to the top,
                    // so scrolling up through the page is not taken as a refresh.
                    return vbContent.getScrollY() > 0;
                }
            });
        }

        if (canPullDown) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        // The API object is created without an app id, and the id is registered on the next line.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * BackRefreshH5Page为true时重新加载当前页，否则加载指定地址
     */
    public void loadPage(String loadUrl) {
        // BackRefreshH5Page is used up once. When it is "true" the flag is removed and the page
        // currently shown is reloaded, ignoring loadUrl. Otherwise loadUrl is loaded.
        if (vbContent != null) {
            String dataBack = PreferenceUtils.getString(getApplicationContext(), "BackRefreshH5Page");
            if (dataBack.equals("true")) {
                PreferenceUtils.remove(getApplicationContext(), "BackRefreshH5Page");
                vbContent.reload();
            } else {
                vbContent.loadUrl(loadUrl);
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (vbContent != null) {
            // Either urlAddress is used as given, or homeUrl is joined with action; for example,
            // action "cart" gives homeUrl followed by "cart".
            if (isUrl) {//如果是url地址直接加载，不需要拼接
                currentUrl = urlAddress;
            } else {
                currentUrl = homeUrl + action;
            }
            try {
                // Each "+" becomes "%2B", so "a+b" turns into "a%2Bb" and is not read as a space
                // in query values.
                currentUrl = currentUrl.replace("+", URLEncoder.encode("+", "UTF-8"));
            } catch (Exception e) {
                Log.e("EncodeError", "Url编码错误" + e.toString());
            }
            loadPage(currentUrl);
            // A new client replaces the old one on every call, because this method runs again on
            // each refresh.
            vbContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Removing child views on every page start takes away an error view left by an
                    // earlier failed load.
                    clearWebView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Cookies are written again and the chrome client reinstalled after each load.
                    // The spinner is stopped both through the posted call and directly.
                    syncCookies(getApplicationContext(), homeUrl);//设置Cookie
                    setupWebChromeClient();//配置WebChromeClient
                    setRefreshingState(false);
                    swipeRefreshLayout.setRefreshing(false);
                    if (!vbContent.getSettings().getLoadsImagesAutomatically()) {
                        vbContent.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme().equals("js")) {//判断跳转地址是否是约定的"js://..."
                        if (uri.getAuthority().equals("webView")) {//符合js://webView提供的跳转地址
                            String action = uri.getQueryParameter("URL");//获取action参数
                            String title = uri.getQueryParameter("Title");//获取title参数
                            String canPullDown = uri.getQueryParameter("canPulldown");//获取canPulldown参数
                            if (AppUtils.isNullOrBlank(canPullDown)) {
                                canPullDown = "1";
                            }
                            if (!AppUtils.isNullOrBlank(action)) {
                                if (action.contains("http")) {
                                    openUrlPage(action, title, canPullDown);
                                } else {
                                    openOnlineService(action, title, canPullDown);
                                }
                            }
                        } else {
                            // A js link with any other authority only shows a toast.
                            AppUtils.showToast(getString(R.string.url_empty));//无法响应的js://跳转，给出提示
                        }
                        // True is returned for every js link, so the WebView never tries to load
                        // that scheme itself.
                        return true;
                    } else if (url.startsWith("http") && !TextUtils.equals(uri.getHost(), Uri.parse(currentUrl).getHost())) {
                        //其他站点的页面用浏览器打开，不在带有js_doClick接口的页面中加载
                        new JsBridge().openBrowser(url);
                        // Links starting with http whose host differs from currentUrl's host go to
                        // openBrowser and are not loaded here. Same-host links and links with
                        // other schemes fall through to the default handling.
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);//响应URL跳转执行父类方法
                }

                /**
                 * 展示失败页面
                 */
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // On API 21 and above, only a main-frame failure swaps in the error view; a
                    // failed subresource only stops the spinner.
                    super.onReceivedError(view, request, error);
                    setRefreshingState(false);
                    swipeRefreshLayout.setRefreshing(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (request.isForMainFrame()) {
                            showErrorView();// 展示错误页面
                        }
                    } else {
                        showErrorView();// 展示错误页面
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load, so the page is not shown.
                    handler.cancel();
                }

            });

            //添加客户端支持JavaScript的对象，名称为js_doClick，参数为注释JsBridge的JavaScript接口类
            vbContent.addJavascriptInterface(new JsBridge(), "js_doClick");
        }
    }

    /**
     * 开启或关闭刷新动画
     */
    private void setRefreshingState(final boolean refreshing) {
        // setRefreshing goes through the view's message queue, so it runs on the UI thread after
        // any work already queued there.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 网络连接异常进行的处理
     */
    private void initErrorView() {
        // Inflates the error view only once; later calls keep the existing view.
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.view_load_error, null);
        }
    }

    private void showErrorView() {
        // Clears the children first so the error view is added only once, at index 0 and filling
        // the WebView. clearWebView removes it again on the next page start.
        vbContent.removeAllViews();//WebView显示错误界面
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        vbContent.addView(errorView, 0, layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not move through WebView history or finish the page; it sends the task to the
        // background. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键将应用移至后台
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据RefreshH5Page标识刷新当前H5页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is removed by the first instance that resumes and sees it, so only that
        // instance reacts. Only "true" triggers a refresh, and any other non-blank value is simply
        // discarded.
        String refreshH5Page = PreferenceUtils.getString(getApplicationContext(), "RefreshH5Page");
        if (!AppUtils.isNullOrBlank(refreshH5Page)) {
            PreferenceUtils.remove(getApplicationContext(), "RefreshH5Page");
            if (refreshH5Page.equals("true")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                syncCookies(getApplicationContext(), homeUrl);//设置Cookie
                // If doFinishH5 also set BackRefreshH5Page, loadPage reloads the page this
                // instance is currently showing rather than its start URL.
                initListeners();
            }
        }
    }

    /**
     * 清除WebView缓存数据库及缓存文件
     */
    public void clearCache() {
        // Failures deleting the two named databases are printed and do not stop the directory
        // cleanup that follows.
        try {
            getApplicationContext().deleteDatabase("webView.db");
            getApplicationContext().deleteDatabase("webViewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each cache folder under the app's data directory is emptied through CacheUtils only if
        // it exists.
        File file = new File(getApplicationInfo().dataDir, "webViewCache");
        if (file.exists()) {
            CacheUtils.deleteContents(file);
        }
        File fileAppCache = new File(getApplicationInfo().dataDir, "webViewAppCache");
        if (fileAppCache.exists()) {
            CacheUtils.deleteContents(fileAppCache);
        }
    }

    /**
     * 移除WebView中添加的子View（如错误页面）
     */
    private void clearWebView() {
        // Removes any error view added by showErrorView so the new page is visible.
        vbContent.removeAllViews();
    }

    private void showConfirmDialog(final String message, final JsResult result) {
        // Page script waits for the JsResult, so the dialog cannot be cancelled and either button
        // always answers the result with confirm or cancel.
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                //页面等待回答，只能由按钮关闭
                .setCancelable(false)
                .setMessage(message)
                .setIcon(R.mipmap.ic_logo)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        result.confirm();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).create().show();
    }
}
