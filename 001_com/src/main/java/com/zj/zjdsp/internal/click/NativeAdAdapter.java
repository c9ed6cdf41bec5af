/*
 * Turns a click on an advert into the matching action: launching an installed app, opening a store
 * link, running an APK download, opening an H5 landing screen, or starting a WeChat mini program.
 * create picks the subclass from clickAction.type, each subclass's handleClick does the work, and
 * getButtonText gives the label a view shows. status is a shared string that setStatus changes and
 * pushes to a StatusCallback only on a real change. The download subclass drives status from
 * install checks, dialog presses and DownloadController callbacks, and release drops the callback
 * plus that subclass's controller, activity and listener.
 */
package com.zj.zjdsp.internal.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjdsp.internal.adscreen.AdActivityLauncher;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.core.SdkManager;
import com.zj.zjdsp.internal.util.DeviceInfoProvider;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtils;
import com.zj.zjdsp.internal.download.DownloadController;
import com.zj.zjdsp.internal.download.DownloadDialog;
import com.zj.zjdsp.internal.download.DownloadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 广告点击处理适配器，按点击类型（App / H5 / 微信小程序）处理点击
 */
public abstract class NativeAdAdapter {
    public static final String TAG = "Click";
    public Advert advert;
    public StatusCallback statusCallback;
    /**
     * Starts empty, so the first non-empty setStatus always counts as a change.
     */
    public String status = "";

    public NativeAdAdapter(Advert advert) {
        this.advert = advert;
    }

    /**
     * Receives the activity where the click happened; the shown implementations fall back to other
     * contexts when it is gone.
     */
    public abstract void handleClick(Activity activity);

    /**
     * Returns null for a null advert, a missing clickAction, an empty type, or any type other than
     * the exact strings App, H5 and Wechat_mini, so callers must handle null.
     */
    public static NativeAdAdapter create(Advert advert) {
        if (null != advert && null != advert.clickAction && !TextUtils.isEmpty(advert.clickAction.type)) {
            switch (advert.clickAction.type) {
                case "App":
                    return new NativeAdAdapterAware(advert);
                case "H5":
                    return new H5Adapter(advert);
                case "Wechat_mini":
                    return new WechatMiniAdapter(advert);
                default:
                    break;
            }
        }

        return null;
    }

    public void setStatus(String status) {
        // Empty values and repeats are ignored: calling setStatus("下载中") twice fires
        // onStatusChanged only once. The callback runs synchronously on whatever thread called
        // setStatus.
        if (!TextUtils.isEmpty(status) && !status.equals(this.status)) {
            this.status = status;
            if (statusCallback != null) {
                statusCallback.onStatusChanged(status);
            }
        }
    }

    /**
     * Label for the ad's action button; the H5 and mini program adapters return the fixed text
     * 查看详情 (view details).
     */
    public abstract String getButtonText();

    /**
     * Only drops the callback, so later status changes are still stored but no longer reported.
     */
    public void release() {
        statusCallback = null;
    }

    public interface StatusCallback {
        void onStatusChanged(String status);
    }

    public static class WechatMiniAdapter extends NativeAdAdapter {

        public WechatMiniAdapter(Advert advert) {
            super(advert);
        }

        @Override
        public void handleClick(Activity activity) {
            try {
                // An empty mini program id ends the click quietly, with no failure event.
                if (TextUtils.isEmpty(advert.clickAction.wechatMiniId)) {
                    return;
                }
                // Only a weak reference crosses into the posted task, so a pending click does not
                // keep the activity alive.
                final WeakReference<Context> activityRef = new WeakReference<>(activity);
                // The launch is posted to the main thread, so handleClick returns before WeChat is
                // contacted, and failures inside the task are reported there rather than by the
                // outer catch.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Context context = activityRef.get();
                            // A gone or finishing activity falls back to the SDK context, and a
                            // null one then falls back to the tracked current activity.
                            if (context == null || ((Activity) context).isFinishing()) {
                                context = SdkManager.getInstance().getContext();
                            }
                            if (context == null) {
                                context = ActivityTracker.getInstance().getCurrentActivity();
                            }
                            // This second check is needed because a fallback may itself be a
                            // finishing activity; a context that is not an Activity passes
                            // through.
                            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                                return;
                            }
                            // The API is created with clickAction.wechatAppid while the target
                            // mini program is wechatMiniId, and the path is set only when
                            // wechatMiniPath is non-empty.
                            IWXAPI api = WXAPIFactory.createWXAPI(context, advert.clickAction.wechatAppid);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = advert.clickAction.wechatMiniId;
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            String deeplink = advert.clickAction.wechatMiniPath;
                            if (!TextUtils.isEmpty(deeplink)) {
                                req.path = deeplink;
                            }

                            api.sendReq(req);

                        } catch (Throwable e) {
                            Logger.logDebug(TAG, ThrowableUtils.describeThrowable(e));
                            // Failures are logged at debug level and reported as
                            // EVENT_PAGE_OPEN_FAIL with the throwable's description.
                            EventReporter.report(advert, "EVENT_PAGE_OPEN_FAIL", ThrowableUtils.describeThrowable(e));
                        }
                    }
                });
            } catch (Throwable tr) {
                ThrowableUtils.printIfDebug(tr);
                // Reached only when the field read or the post itself throws; this report carries
                // no reason text.
                EventReporter.report(advert, "EVENT_PAGE_OPEN_FAIL");
            }
        }

        @Override
        public String getButtonText() {
            return "查看详情";
        }
    }

    public static class H5Adapter extends NativeAdAdapter {

        public H5Adapter(Advert advert) {
            super(advert);
        }

        @Override
        public void handleClick(Activity activity) {
            try {
                // An exception while reading the page, such as one from a null clickAction, also
                // ends the click quietly.
                if (TextUtils.isEmpty(advert.clickAction.page)) {
                    return;
                }
            } catch (Throwable e) {
                return;
            }

            final WeakReference<Context> activityRef = new WeakReference<>(activity);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Context resolution matches WechatMiniAdapter: the clicked activity
                        // unless it is gone or finishing, then the SDK context, then the tracked
                        // current activity.
                        Context context = activityRef.get();
                        if (context == null || ((Activity) context).isFinishing()) {
                            context = SdkManager.getInstance().getContext();
                        }
                        if (context == null) {
                            context = ActivityTracker.getInstance().getCurrentActivity();
                        }
                        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                            return;
                        }
                        AdActivityLauncher.launchDarkAd(context, advert);

                    } catch (Throwable e) {
                        Logger.logDebug(TAG, ThrowableUtils.describeThrowable(e));
                        EventReporter.report(advert, "EVENT_PAGE_OPEN_FAIL", ThrowableUtils.describeThrowable(e));
                    }
                }
            });
        }

        @Override
        public String getButtonText() {
            return "查看详情";
        }
    }

    /**
     * 带下载能力的广告适配器
     * <p>
     * 提供 App 下载的完整生命周期管理
     */
    public static class NativeAdAdapterAware extends NativeAdAdapter implements DownloadController.Listener {
        /**
         * These labels double as the status values, so setStatus, updateStatus and the dialog
         * callback compare status against them with equals.
         */
        public static final String BUTTON_START = "开始下载";
        public static final String BUTTON_DOWNLOADING = "下载中";
        public static final String BUTTON_CONTINUE = "继续下载";
        public static final String BUTTON_INSTALL = "立即安装";
        public static final String BUTTON_OPEN = "打开";
        /**
         * Created lazily by getController, which registers this adapter as the controller's
         * listener; release clears it.
         */
        public DownloadController controller;
        /**
         * Set on every click and read by launch; it is null before the first click and after
         * release.
         */
        public WeakReference<Activity> activityRef;
        public DownloadDialogListener downloadListener;


        public NativeAdAdapterAware(Advert advert) {
            super(advert);
            // Computes the starting label at construction, which already calls getController when
            // the app is not installed and an apk URL is present.
            updateStatus();
        }

        @Override
        public void onDownloadReady() {
            setStatus(BUTTON_INSTALL);
        }

        @Override
        public void handleClick(Activity activity) {
            activityRef = new WeakReference<>(activity);
            boolean installed = false;
            // An empty package name skips the install check, so installed stays false.
            if (!TextUtils.isEmpty(advert.clickAction.packageName)) {
                installed = DeviceInfoProvider.getInstance().isInstalled(advert.clickAction.packageName);
                if (installed) {
                    Logger.log(TAG, "[" + advert.clickAction.packageName + "] installed");
                }
            }
            // The order of choices is: launch the installed app, else open the store link as a
            // URL, else run the download flow.
            if (installed) {
                launchApp();
            } else if (!TextUtils.isEmpty(advert.clickAction.appStore)) {
                launch(advert.clickAction.appStore, true);
            } else {
                try {
                    // With the confirm dialog enabled, the listener is told of the show before the
                    // activity is checked.
                    if (advert.policy.showConfirmDialog) {
                        if (downloadListener != null) {
                            downloadListener.onDownloadConfirmDialogShow();
                        }
                        Activity activity1 = activityRef.get();
                        // The dialog needs a live activity that is not finishing or destroyed;
                        // otherwise the click only logs.
                        if (activity1 != null && !activity1.isFinishing() && !activity1.isDestroyed()) {
                            // The dialog starts with the current status as its label and sends
                            // each button press through this callback.
                            DownloadDialog dialog = new DownloadDialog(
                                    activity1,
                                    advert,
                                    status,
                                    new DownloadDialog.Callback() {
                                        @Override
                                        public String onButtonClick() {
                                            // Status is recomputed first so that a press sees any
                                            // install or finished download since the dialog
                                            // opened. A 下载中 or 继续下载 status survives this unless
                                            // the app is now installed or the apk is ready.
                                            updateStatus();
                                            // Each branch maps the current label to an action and
                                            // a next label: 下载中 pauses and becomes 继续下载, 继续下载
                                            // resumes and becomes 下载中, and 开始下载 starts and becomes
                                            // 下载中. The returned status lets the dialog relabel its
                                            // button.
                                            if (BUTTON_OPEN.equals(status)) {
                                                Logger.log(TAG, "installed");
                                                launchApp();
                                            } else if (BUTTON_INSTALL.equals(status)) {
                                                Logger.log(TAG, "downloaded");
                                                // Status stays 立即安装 after install is requested with
                                                // a null file.
                                                getController().install((File) null);
                                            } else if (BUTTON_DOWNLOADING.equals(status)) {
                                                Logger.log(TAG, "downloading...");
                                                try {
                                                    getController().pause();
                                                } catch (Throwable e) {
                                                    Logger.logThrowable(TAG, "pauseError", e);
                                                }
                                                setStatus(BUTTON_CONTINUE);
                                            } else if (BUTTON_CONTINUE.equals(status)) {
                                                Logger.log(TAG, "paused...");

                                                try {
                                                    getController().resume();
                                                } catch (Throwable e) {
                                                    Logger.logThrowable(TAG, "pauseError", e);
                                                }
                                                setStatus(BUTTON_DOWNLOADING);
                                            } else if (BUTTON_START.equals(status)) {
                                                getController().start();
                                                setStatus(BUTTON_DOWNLOADING);
                                            }
                                            return status;
                                        }

                                        @Override
                                        public boolean canDownload() {
                                            // Without a listener, downloads are allowed; otherwise
                                            // the listener decides.
                                            return downloadListener == null || downloadListener.canDownload();
                                        }

                                        @Override
                                        public void onDismiss() {
                                            if (downloadListener != null) {
                                                downloadListener.onDownloadConfirmDialogDismiss();
                                            }
                                        }
                                    });
                            dialog.show();
                        } else {
                            Logger.logVerbose(ZjDspSdk.class.getSimpleName(), "activity is not running");
                        }

                    } else {
                        // Without the dialog, an installable downloaded apk is installed and a
                        // running download is left alone. Anything else, including a paused 继续下载
                        // state, starts the download and marks it 下载中.
                        if (getController().isAppInstallable() && getController().isDownloaded()) {
                            Logger.log(TAG, "downloaded");
                            getController().install((File) null);
                        } else if (BUTTON_DOWNLOADING.equals(status)) {
                            Logger.log(TAG, "downloading...");
                        } else {
                            getController().start();
                            setStatus(BUTTON_DOWNLOADING);
                        }
                    }
                } catch (Throwable e) {
                    ThrowableUtils.printIfDebug(e);
                    // Any throwable on either dialog or direct path is reported as
                    // EVENT_DOWNLOAD_FAIL.
                    EventReporter.report(advert, "EVENT_DOWNLOAD_FAIL");
                }
            }
        }

        /**
         * Set before clicks so the dialog flow can notify the host; release clears it.
         */
        public void setDownloadListener(DownloadDialogListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        /**
         * Opens value either as a URL through ACTION_VIEW or as a package through its launch
         * intent. The intent starts only if some activity resolves it, and only URL launches send
         * the deep link success event.
         */
        public final void launch(String value, boolean isUrl) {
            Logger.log(TAG, "[launch] " + value + "-" + isUrl);
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // Uses the activity from the last click, then the SDK context, then the current
            // activity; unlike the H5 and mini program paths, a finishing activity is not skipped
            // here.
            Context context = activityRef.get();

            if (context == null) {
                context = SdkManager.getInstance().getContext();
            }
            if (context == null) {
                context = ActivityTracker.getInstance().getCurrentActivity();
            }

            if (context != null) {
                try {
                    Intent intent;
                    if (isUrl) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(value);
                        intent.setData(uri);
                    } else {
                        PackageManager manager = context.getPackageManager();
                        intent = manager.getLaunchIntentForPackage(value);
                    }

                    // NEW_TASK lets the start work from a context that is not an activity, which
                    // the fallbacks may supply.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager manager = context.getPackageManager();
                    // MATCH_DEFAULT_ONLY limits the check to activities that accept the default
                    // category, which is what startActivity resolves against.
                    List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list != null && list.size() > 0) {
                        context.startActivity(intent);
                        if (isUrl) {
                            EventReporter.reportUrl(advert, "http://api.adserver.example/api/v2/events/dpl_succ", "dpl_succ");
                        }
                    }
                } catch (Throwable e) {
                    ThrowableUtils.printIfDebug(e);
                }
            }
       }

        @Override
        public String getButtonText() {
            // An empty status reads as 开始下载, so a fresh adapter still shows a start label.
            if (TextUtils.isEmpty(status)) {
                return BUTTON_START;
            }
            return status;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(String reason) {
            // A failed download falls back to 开始下载, so the next press starts over.
            setStatus(BUTTON_START);
        }

        @Override
        public void onSuccess() {
            setStatus(BUTTON_INSTALL);
            // Runs after the status change, so the status callback already sees 立即安装.
            DownloadManager.delete(advert);
        }

        @Override
        public void release() {
            // The controller is released before the fields are cleared, and super.release then
            // drops the status callback.
            if (controller != null) {
                controller.release();
                controller = null;
            }
            activityRef = null;
            downloadListener = null;
            super.release();
        }

        public final DownloadController getController() {
            // On the first call, this fetches the controller for this advert and registers this
            // adapter as its listener. If DownloadManager returns null, each later call asks again
            // and callers get null.
            if (controller == null) {
                controller = DownloadManager.getController(advert);
                if (controller != null) {
                    controller.setListener(this);
                }
            }
            return controller;
        }

        public final void updateStatus() {
            String status;
            // Priority order: an installed app gives 打开, and an installable downloaded apk with a
            // non-empty apk URL gives 立即安装. Otherwise the result is 开始下载, unless a download is
            // running or paused, in which case status is left as it is.
            if (
                    !TextUtils.isEmpty(advert.clickAction.packageName) &&
                            DeviceInfoProvider.getInstance().isInstalled(advert.clickAction.packageName)) {
                status = BUTTON_OPEN;
            } else if (
                    !TextUtils.isEmpty(advert.clickAction.apkUrl) &&
                            getController().isDownloaded() &&
                            getController().isAppInstallable()) {
                status = BUTTON_INSTALL;
            } else {
                if (BUTTON_DOWNLOADING.equals(this.status)) {
                    return;
                }
                if (BUTTON_CONTINUE.equals(this.status)) {
                    return;
                }
                status = BUTTON_START;
            }
            setStatus(status);
        }

        public final void launchApp() {
            String target;
            boolean isUrl;
            // A non-empty schema is opened as a deep link URL; otherwise the package's launch
            // intent is used.
            if (!TextUtils.isEmpty(advert.clickAction.schema)) {
                target = advert.clickAction.schema;
                isUrl = true;
            } else {
                target = advert.clickAction.packageName;
                isUrl = false;
            }
            launch(target, isUrl);
        }
    }

    /**
     * Hooks for the host app around the download confirm dialog; canDownload defaults to allowing
     * downloads and isCustomDialog defaults to false.
     */
    public interface DownloadDialogListener {
        /**
         * 判断是否允许下载
         *
         * @return true 允许下载，false 不允许下载
         */
        default boolean canDownload() {
            return true;
        }

        default boolean isCustomDialog() {
            return false;
        }

        void onDownloadConfirmDialogDismiss();

        void onDownloadConfirmDialogShow();
    }
}
