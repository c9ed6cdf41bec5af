package com.garnoren.huyingmall.Activity;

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
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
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

import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.CacheUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.View.WebViewForScroll;
import app.common.util.prefs.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views are bound by ButterKnife from activity_share, so they are usable once init runs.
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.vb_share)
    WebViewForScroll vbShare;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private boolean reloadOnStart = false;
    private View errorView;
    /**
     * Filled from the "Title" and "UrlAddress" intent extras; the title is later replaced by each
     * page's own title in onReceivedTitle.
     */
    private String title, urlAddress;
    /**
     * Read from the "CanPullDown" extra (default true) and used to enable or disable the swipe
     * gesture.
     */
    private boolean canPullDown = true;
    /**
     * Request code for the single-file chooser used below API 21, answered through uploadMessage.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 2;
    /**
     * Pending callback of the legacy file chooser; it is nulled once answered so the next request
     * starts clean.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Shared by two flows: the API 21+ file chooser and child pages started by openNativePage;
     * onActivityResult tells them apart by whether uploadMessageArray is set.
     */
    public static final int REQUEST_CODE_PICK = 1;
    /**
     * baseUrl is the scheme-plus-host prefix of the start URL, used for cookies, for the same-host
     * check on links and as the prefix of native page paths; currentUrl is what initListeners
     * loads.
     */
    private String baseUrl, currentUrl;
    /**
     * Pending callback of onShowFileChooser; at most one is kept at a time.
     */
    private ValueCallback<Uri[]> uploadMessageArray;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * Order matters: the extras must be read before baseUrl is derived, and the error view and
     * settings must be ready before any page can load or fail.
     */
    @Override
    public void init() {
        super.init();
        topLeftIv.setVisibility(View.VISIBLE);
        //初始化状态栏占位
        StatusBarUtils.addStatusBarPlaceholder(this);
        ActivityStack.getInstance().addActivity(this);
        //解析上个页面传的数据
        final Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        // Defaults to true when the opener did not pass the extra.
        canPullDown = intent.getBooleanExtra("CanPullDown", true);
        urlAddress = intent.getStringExtra("UrlAddress");
        topCenterTv.setText(title);
        vbShare.setViewGroup(swipeRefreshLayout);
        currentUrl = urlAddress;
        baseUrl = extractBaseUrl(currentUrl);
        if (AppUtils.isNullOrBlank(baseUrl)) {
            baseUrl = "http://web.shop.example/";
        }
        initErrorView();
        initWebSettings();
        // The spinner stays on until onPageFinished or onReceivedError turns it off.
        setRefreshing(true);
        // A pull reloads the page the WebView currently shows, not the original UrlAddress, so
        // in-page navigation survives a refresh; initListeners also reinstalls the client and
        // bridge.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新后执行
                if (vbShare != null) {
                    currentUrl = vbShare.getUrl();
                    initListeners();
                } else {
                    initListeners();
                }
            }

        });
        if (vbShare != null) {
            // The refresh gesture only starts when the WebView is scrolled to its top; otherwise
            // the drag scrolls the page.
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    return vbShare.getScrollY() > 0;
                }
            });
        }

        //判断是否需要禁止下拉刷新功能
        if (canPullDown) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }

    }

    /**
     * With no pending chooser callback, a REQUEST_CODE_PICK result comes from a child page, so
     * this page reloads. From API 21 only REQUEST_CODE_PICK is answered to the chooser:
     * parseResult turns the result into a Uri array, or null on cancel. Below 21 the legacy
     * callback gets one Uri. Each callback is nulled after one answer, because the WebView waits
     * for exactly one reply per request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK && uploadMessageArray == null) {
            swipeRefreshLayout.setRefreshing(true);
            initListeners();
        }
        if (Build.VERSION.SDK_INT >= 21) {

            if (requestCode !=REQUEST_CODE_PICK) {
                return;
            } else {
                if (null == uploadMessageArray) {
                    return;
                }
                uploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                );
                uploadMessageArray = null;
            }

        } else {
            if (requestCode != REQUEST_CODE_FILE_CHOOSER) {
                AppUtils.showToast(getString(R.string.choose_pic_error));
                return;
            } else {
                if (null == uploadMessage) {
                    return;
                }
                // Null tells the WebView that no file was chosen, as on cancel or empty data.
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @OnClick({R.id.top_left_iv, R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        // Only save and share need the screenshot; the back button skips the costly capture. The
        // bitmap is null when the page has no content height yet.
        Bitmap bitmap = view.getId() == R.id.top_left_iv ? null : captureWebView(vbShare);
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.tv_save:
                if (saveBitmapToGallery(getApplicationContext(), bitmap)) {
                    AppUtils.showToast("\u4fdd\u5b58\u6210\u529f");
                } else {
                    AppUtils.showToast("\u4fdd\u5b58\u5931\u8d25\uff0c\u7a0d\u540e\u518d\u8bd5");
                }
                break;
            case R.id.tv_share:
                // The screenshot is written first, then the fixed file that saveBitmapToGallery
                // writes is checked; this path must match the one built there.
                saveBitmapToGallery(getApplicationContext(), bitmap);
                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                final String filePath = sdCardPath + File.separator + "GouQianWei/wechat_share.png";
                // The null check matters because a file from an earlier save could still exist
                // even when this capture failed.
                if (bitmap != null && fileExists(filePath)) {
                    showWechatShareDialog(filePath);
                } else {
                    AppUtils.showToast("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
                break;
        }
    }

    /**
     * Share callbacks may arrive on other threads, so results are posted here and the toasts run
     * on the main thread this handler was created on. The what values are those passed to
     * sendResultMessage: 1 complete, 2 error, 3 cancel.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AppUtils.showToast("\u5206\u4eab\u5b8c\u6210");
                    break;
                case 2:
                    AppUtils.showToast("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    break;
                case 3:
                    AppUtils.showToast("\u5206\u4eab\u53d6\u6d88");
                    break;
            }
        }
    };

    /**
     * Writes the bitmap as PNG to GouQianWei/wechat_share.png under the external storage root,
     * replacing the last image, and returns the compress result. A null bitmap returns false with
     * nothing written.
     */
    private static boolean saveBitmapToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = sdCardPath + File.separator + "GouQianWei";
        File dir = new File(filePath);
        // File.delete only removes an empty directory, so an existing folder holding the last
        // image stays, and the FileOutputStream below truncates that file.
        if (!dir.exists()) {
            dir.mkdir();
        } else {
            dir.delete();
            dir.mkdir();
        }
        File file = new File(dir, "wechat_share.png");
        // try-with-resources closes the stream on every path; an IOException, such as being unable
        // to open the file, makes the method return false.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // The quality value 90 has no effect for PNG, which is lossless.
            boolean result = bmp.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            Uri uri = Uri.fromFile(file);
            // The media-scan broadcast makes the gallery pick up the new or changed file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * LOAD_DEFAULT follows HTTP cache headers; DOM and database storage let pages use
     * localStorage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        //允许运行js
        vbShare.getSettings().setJavaScriptEnabled(true);
        vbShare.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        vbShare.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        String cacheDirPath = "/data/data/com.garnoren.gouqianwei/webViewCache";
        //设置缓存地址
        vbShare.getSettings().setDatabasePath(cacheDirPath);
        //允许使用localStorage
        vbShare.getSettings().setDomStorageEnabled(true);
        vbShare.getSettings().setDatabaseEnabled(true);
        //可以读取文件缓存
        vbShare.getSettings().setAllowFileAccess(true);
        //可以读取图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            vbShare.getSettings().setLoadsImagesAutomatically(true);
        } else {
            vbShare.getSettings().setLoadsImagesAutomatically(false);
        }

        // Both branches set the baseUrl cookies; onPageFinished sets them again after each page.
        if (reloadOnStart) {
            title.hashCode();
            syncCookies(getApplicationContext(), baseUrl);
        } else {
            syncCookies(getApplicationContext(), baseUrl);
        }
        // The chrome client and download listener are set here once; onPageFinished reinstalls the
        // chrome client.
        setupWebChromeClient();
        setupDownloadListener();
    }

    public void loadUrl(String url) {
        if (vbShare != null) {
            vbShare.loadUrl(url);
        }
    }


    /**
     * Sets three cookies on url: user_token from the "UserToken" preference, or the fixed default
     * in cookieValue when none is stored; app_port=android; and app_version with the app version
     * name. Each is a "name=value" string, for example "app_port=android".
     * CookieSyncManager.createInstance must be called before getInstance, and sync flushes the
     * cookies to storage.
     */
    private void syncCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String UserToken = PreferenceUtils.getString(context, "UserToken");
        ///查询手机是否存在usertoken 并赋值给cookieValue
        String cookieValue = AppUtils.isNullOrBlank(UserToken) ? "YOUR_DEFAULT_USER_TOKEN" : UserToken;
        String param = "user_token";
        cookieManager.setCookie(url, String.format("%s=%s", param, cookieValue));
        String param1 = "app_port";
        cookieManager.setCookie(url, String.format("%s=%s", param1, "android"));
        String param2 = "app_version";
        cookieManager.setCookie(url, String.format("%s=%s", param2, AppUtils.getVersionName(context)));
        CookieSyncManager.getInstance().sync();
    }


    /**
     * The error layout is added as a child filling the WebView; clearWebView in onPageStarted
     * removes it on the next load, so a refresh that succeeds hides it.
     */
    private void showErrorView() {
        vbShare.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        vbShare.addView(errorView, 0, layoutParams);
    }

    /**
     * Each call loads currentUrl, creates a fresh WebViewClient and registers the bridge again
     * under the same name. It runs on every pull to refresh and when a child page returns.
     */
    @Override
    public void initListeners() {
        super.initListeners();

        if (vbShare != null) {
            loadUrl(currentUrl);
            vbShare.setWebViewClient(new WebViewClient() {
                //页面加载完成时
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Cookies are set again and the chrome client reinstalled after each page. The
                    // posted setRefreshing(false) runs after any still-queued setRefreshing(true)
                    // from init, and the direct call stops the spinner at once.
                    syncCookies(getApplicationContext(), baseUrl);
                    setupWebChromeClient();
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    if (!vbShare.getSettings().getLoadsImagesAutomatically()) {
                        vbShare.getSettings().setLoadsImagesAutomatically(true);
                    }

                }

                //网页加载开始时调用，清除WebView中的子视图
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    clearWebView();

                }


                //网页接收到网站错误时
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // On Lollipop and later only a failed main document shows the error view; a
                    // failed image or sub-resource leaves the page as it is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (request.isForMainFrame()) {
                            showErrorView();
                        }
                    } else {
                        showErrorView();
                    }
                }


                //用于识别页面中的指令
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme().equals("js")) {
                        if (uri.getAuthority().equals("webView")) {
                            final String vbBrowseUrl = uri.getQueryParameter("URL");
                            final String vbBrowseTitle = uri.getQueryParameter("Title");
                            String canPullDown = uri.getQueryParameter("canPulldown");
                            if (AppUtils.isNullOrBlank(canPullDown)) {
                                canPullDown = "1";
                            }
                            if (!AppUtils.isNullOrBlank(vbBrowseUrl)) {
                                //跳转到网页
                                if (vbBrowseUrl.contains("http")) {
                                    openUrlPage(vbBrowseUrl, vbBrowseTitle, canPullDown);

                                } else {
                                    //以Action参数打开页面
                                    openNativePage(vbBrowseUrl, vbBrowseTitle, canPullDown);
                                }
                            }
                        } else {
                            AppUtils.showToast(getString(R.string.url_empty));
                        }
                        return true;
                    } else if (url.startsWith("http") && !TextUtils.equals(uri.getHost(), Uri.parse(baseUrl).getHost())) {
                        //其他站点的页面用浏览器打开，不在带有js_doClick接口的页面中加载
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            //绑定js方法名
            vbShare.addJavascriptInterface(new JsInterface(), "js_doClick");

        }

    }


    //以Action参数打开页面
    private void openNativePage(String vbBrowseUrl, String vbBrowseTitle, String canPullDown) {
        // Opens a new instance of this activity for a site-relative path. With pull-down enabled
        // it is started for REQUEST_CODE_PICK, so this page reloads in onActivityResult when the
        // child returns; otherwise there is no reload.
        Intent intent = new Intent(ShareActivity.this, ShareActivity.class);
        intent.putExtra("Action", vbBrowseUrl);
        intent.putExtra("UrlAddress", baseUrl + vbBrowseUrl);
        intent.putExtra("Title", vbBrowseTitle);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
            startActivityForResult(intent,REQUEST_CODE_PICK);
        } else {
            intent.putExtra("CanPullDown", false);
            startActivity(intent);
        }

    }

    //打开网页
    private void openUrlPage(String realUrl, String vbBrowseTitle, String canPullDown) {
        // Opens a full URL in a new instance of this activity with a plain startActivity, so
        // returning from it does not reload this page.
        Intent intent = new Intent(ShareActivity.this, ShareActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", realUrl);
        intent.putExtra("Title", vbBrowseTitle);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }
        startActivity(intent);

    }

    /**
     * Any exception while checking the path, such as a SecurityException, reports the file as
     * missing.
     */
    private boolean fileExists(String strFile) {
        boolean blnReturn = false;
        try {
            final File file = new File(strFile);
            final boolean fileExists = file.exists();
            if (fileExists) {
                blnReturn = true;
            }
        } catch (Exception ex) {
            return false;
        }
        return blnReturn;
    }


    //显示分享图片到微信/朋友圈的弹窗
    private void showWechatShareDialog(final String imagePath) {
        // Both rows of view_share share the saved screenshot to their platform name, then close
        // the dialog; the share call runs on the main thread because no download is involved.
        View view = LayoutInflater.from(ShareActivity.this).inflate(R.layout.view_share, null);
        //获取微信布局控件
        final LinearLayout llWechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        //获取朋友圈布局控件
        final LinearLayout llWechatm = (LinearLayout) view.findViewById(R.id.ll_wechatm);
        //创建个弹窗
        final AlertDialog dialog = new AlertDialog.Builder(ShareActivity.this).create();
        dialog.setTitle("\u5206\u4eab");
        //将布局设置给弹窗
        dialog.setView(view);
        dialog.show();
        //给微信布局按钮设置点击事件
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("Wechat", imagePath);
                dialog.dismiss();
            }
        });
        //给朋友圈布局按钮设置点击事件
        llWechatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("WechatMoments", imagePath);
                dialog.dismiss();
            }
        });
    }

    //显示分享网页内容到微信/朋友圈的弹窗
    private void showShareDialog(final String shareType, final String shareImage, final String shareTitle) {
        // Uses the same layout as the screenshot dialog, but each row runs shareWebContent on a
        // new thread, because its image branch downloads over the network, which Android does not
        // allow on the main thread.
        View view = LayoutInflater.from(ShareActivity.this).inflate(R.layout.view_share, null);
        //获取微信布局控件
        final LinearLayout llWechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        //获取朋友圈布局控件
        final LinearLayout llWechatm = (LinearLayout) view.findViewById(R.id.ll_wechatm);
        //创建个弹窗
        final AlertDialog dialog = new AlertDialog.Builder(ShareActivity.this).create();
        dialog.setTitle("\u5206\u4eab");
        //将布局设置给弹窗
        dialog.setView(view);
        dialog.show();
        //给微信布局按钮设置点击事件
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareWebContent("Wechat", shareType, shareImage, shareTitle);
                    }
                }).start();
                dialog.dismiss();
            }
        });
        //给朋友圈布局按钮设置点击事件
        llWechatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareWebContent("WechatMoments", shareType, shareImage, shareTitle);
                    }
                }).start();
                dialog.dismiss();
            }
        });
    }

    private void shareImage(String shareTo, String imgPath) {
        // Uses the same share type value as the image branch of shareWebContent. Each library
        // callback becomes a handler message, so the toast shows on the main thread.
        final ShareParams shareParams = new ShareParams();
        shareParams.setShareType(2);
        shareParams.setImagePath(imgPath);
        JShareInterface.share(shareTo, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendResultMessage(1);
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                sendResultMessage(2);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                sendResultMessage(3);
            }
        });
    }

    //shareType为"1"时分享网页链接，为"2"时分享图片
    private void shareWebContent(String shareTo, String shareType, String url, String shareTitle) {
        // Runs on a worker thread from showShareDialog. "1" shares url as a link with shareTitle.
        // "2" downloads the image at url into the fixed file and shares that path; if the download
        // or save fails, an error message is posted and nothing is shared.
        final ShareParams shareParams = new ShareParams();
        if (shareType.equals("1")) {
            shareParams.setShareType(3);
            shareParams.setTitle(shareTitle);
            shareParams.setUrl(url);
        }
        if (shareType.equals("2")) {
            String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "GouQianWei/wechat_share.png";
            // The old file is removed first, so the image that is shared is the one just
            // downloaded.
            new File(imagePath).delete();
            if (saveBitmapToGallery(getApplicationContext(), downloadBitmap(url))) {
                shareParams.setShareType(2);
                shareParams.setImagePath(imagePath);
            } else {
                sendResultMessage(2);
                return;
            }
        }
        JShareInterface.share(shareTo, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendResultMessage(1);
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                // The library's error code is logged before the generic error toast.
                Log.e("ShareErrorCode", String.valueOf(i1));
                sendResultMessage(2);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                sendResultMessage(3);
            }
        });
    }


    /**
     * The single route from share callbacks, on any thread, to the main-thread handler.
     */
    private void sendResultMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    Bitmap captureWebView(WebView webView) {
        // getContentHeight is in CSS pixels, so it is multiplied by the zoom scale to get view
        // pixels. Zero or less means the page is not laid out yet, so there is nothing to draw.
        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
        if (contentHeight <= 0) {
            return null;
        }
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for tall pages at the
        // cost of transparency.
        Bitmap bmp = Bitmap.createBitmap(webView.getWidth(), contentHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        int i = contentHeight;
        int perScreenHeight = webView.getHeight();
        // Draws one viewport-high band at a time, from the bottom up. Example with height 2500 and
        // viewport 1000: bands start at 1500, then 500, then 0, since 500 < 1000 snaps i to 0. The
        // 500–1000 strip is drawn twice. Each band is scrolled into view before drawing, with the
        // canvas clipped to that band, and the WebView is left scrolled to the top.
        while (i > 0) {
            if (i < perScreenHeight) {
                i = 0;
            } else {
                i = i - perScreenHeight;
            }
            canvas.save();
            canvas.clipRect(0, i, webView.getWidth(), i + perScreenHeight);
            webView.scrollTo(0, i);
            webView.draw(canvas);
            canvas.restore();
        }
        return bmp;
    }


    /**
     * Deletes the two WebView databases and empties the webViewCache and webViewAppCache folders
     * under the app data directory; a failed database delete is logged and the folders are still
     * cleared.
     */
    public void clearWebCache() {
        try {
            getApplicationContext().deleteDatabase("webView.db");
            getApplicationContext().deleteDatabase("webViewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File fileOne = new File(getApplicationInfo().dataDir, "webViewCache");
        if (fileOne.exists()) {
            CacheUtils.deleteContents(fileOne);
        }
        File fileTwo = new File(getApplicationInfo().dataDir, "webViewAppCache");
        if (fileTwo.exists()) {
            CacheUtils.deleteContents(fileTwo);
        }
    }


    //设置webchromeclient 防止刷新的时候被重置
    private void setupWebChromeClient() {
        // The page title from onReceivedTitle replaces the title taken from the intent.
        vbShare.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topCenterTv.setText(title);
            }

            // Has no @Override because WebChromeClient does not declare it publicly; older
            // WebViews call it by name for file inputs. Only images are offered.
            protected void openFileChooser(ValueCallback uploadMsg,
                                           String acceptType) {
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                startActivityForResult(Intent.createChooser(intent, "File Browser"),
                        REQUEST_CODE_FILE_CHOOSER);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // The result is confirmed right after the hint dialog is shown, so the page script
                // does not stay blocked on the alert.
                showHintDialog(ShareActivity.this, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, final JsResult result) {
                // A blank message is cancelled at once; otherwise the dialog buttons decide the
                // answer.
                if (!AppUtils.isNullOrBlank(message)) {
                    showJsDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url,
                                      final String message, String defaultValue,
                                      final JsPromptResult result) {

                if (!AppUtils.isNullOrBlank(message)) {
                    showJsDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }


            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Any earlier request still waiting gets null first, because the WebView expects
                // each callback to be answered exactly once.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }

                uploadMessageArray = filePathCallback;
                Intent intent = fileChooserParams.createIntent();

                try {
                    startActivityForResult(intent, REQUEST_CODE_PICK);
                } catch (ActivityNotFoundException e) {
                    // Returning false after clearing the callback tells the WebView the chooser
                    // was not shown.
                    uploadMessageArray = null;
                    AppUtils.showToast(getString(R.string.open_pic_error));
                    return false;
                }
                return true;

            }
        });
    }

    private void showJsDialog(final String message, final JsResult result) {

        // Not cancelable, so the page always gets confirm or cancel from a button; a back press
        // would leave the script waiting.
        AlertDialog.Builder builder = new AlertDialog.Builder(ShareActivity.this)
                .setTitle(R.string.hint)
                //页面等待回答，只能由按钮关闭
                .setCancelable(false)
                .setMessage(message)
                .setIcon(R.mipmap.ic_logo)
                .setPositiveButton(getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.cancel();
                            }
                        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    //设置下载监听
    private void setupDownloadListener() {
        // Download links are handed to an external app, and this page then finishes whether or not
        // an app handled the link.
        vbShare.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    //从url中提取的公共url地址以便同步cookie
    private static String extractBaseUrl(String url) {
        if (url == null)
            return null;

        Pattern p = Pattern.compile("^https?://([^/]*)?/?");
        Matcher m = p.matcher(url);
        String baseUrl = null;
        while (m.find()) {
            baseUrl = m.group();
        }
        return baseUrl;
    }

    //初始化错误页面
    private void initErrorView() {
        // Inflated once and reused by every showErrorView call.
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.view_load_error, null);
        }
    }

    /**
     * A blocking network read, so callers must be off the main thread: shareWebContent's worker
     * thread or the bridge thread in doSaveImage. Returns null on any exception (with a toast
     * posted to the UI thread) and also when the data does not decode as an image, in which case
     * no toast appears.
     */
    private Bitmap downloadBitmap(String strUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(strUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            try (InputStream inputStream = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (Exception e) {
            Log.e("getUrlBitmap", e.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast("\u4fdd\u5b58\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            });
        }
        return bitmap;
    }

    //设置SwipeRefreshLayout是否显示刷新进度
    private void setRefreshing(final boolean isRefreshing) {
        // Posting queues the change on the UI thread after pending layout, so it can be called
        // before the layout is drawn or from another thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    private void clearWebView() {
        // Removes children such as the error view before a new page starts.
        vbShare.removeAllViews();
    }

    /**
     * Its methods are exposed to page scripts as js_doClick.*. The WebView calls them on a
     * background thread, so UI work is sent through runOnUiThread.
     */
    private final class JsInterface {
        //返回首页
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backHome() {
            // Asks ActivityStack to finish ShareActivity pages, using the instance registered in
            // init.
            ActivityStack.getInstance().finishActivity(ShareActivity.class);
        }

        //跳转到登录页面
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backLogin() {
            // GoToMain=1 is passed for LoginActivity to read.
            Intent intent = new Intent(ShareActivity.this, LoginActivity.class);
            intent.putExtra("GoToMain", 1);
            startActivity(intent);
        }

        //分享
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare(final String shareType, final String shareImage, final String shareTitle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(shareType, shareImage, shareTitle);
                }
            });
        }

        //结束webview 该页面
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doFinishH5() {
            // Result code 1 reaches an opener that used startActivityForResult; that opener
            // reloads in onActivityResult whatever the code is.
            Intent intent = new Intent();
            setResult(1,intent);
            finish();
        }

        // 拨打电话
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doCall(String phone_number) {
            // ACTION_DIAL only fills in the dialer; the user still places the call. NEW_TASK is
            // set on the intent.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // 保存图片
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doSaveImage(String url) {
            // The download and file write run on the bridge thread, and only the toast is sent to
            // the UI thread.
            Bitmap bitmap1 = downloadBitmap(url);
            final boolean saved = saveBitmapToGallery(getApplicationContext(), bitmap1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (saved) {
                        AppUtils.showToast("\u4fdd\u5b58\u6210\u529f");
                    } else {
                        AppUtils.showToast("\u4fdd\u5b58\u5931\u8d25\uff0c\u7a0d\u540e\u518d\u8bd5");
                    }
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doPay(String prepay_id, String url) {
        }

    }

}
