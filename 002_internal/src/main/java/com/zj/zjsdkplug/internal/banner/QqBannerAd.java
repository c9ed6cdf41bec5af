/*
 * Shows a banner through the com.qq.e UnifiedBannerView. loadAd resets the loadSuccess, exposed
 * and loadFailed flags, creates the view with an inner BannerListener, applies a clamped refresh
 * interval and starts loading. BannerListener turns SDK callbacks into calls on loadListener and
 * eventCallback, and the flags ensure at most one load success and one failure per load. showAd
 * attaches the loaded view to the container. destroyAd, which also runs on close, detaches and
 * destroys it.
 */
package com.zj.zjsdkplug.internal.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.params.AdParams;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.DisplayUtils;
import com.zj.zjsdkplug.internal.util.Logger;

public class QqBannerAd extends BaseBannerAd {

    public static final String TAG = "-402";

    public UnifiedBannerView bannerView;
    /**
     * Set by the first onNoAD of a load, so any later failures in that load are ignored; loadAd
     * resets it.
     */
    public boolean loadFailed;

    public QqBannerAd(AdLoadListener loadListener, Activity activity, String placementId,
               AdInfo adInfo, AdEventCallback eventCallback, ViewGroup container,
               AdParams params) {
        super(loadListener, activity, placementId, adInfo, eventCallback, container, params);
    }

    @Override
    public void showAd() {
        if (eventCallback != null) {
            try {
                // There is no exposed check, so repeated showAd calls re-add the same loaded view.
                if (bannerView == null || !loadSuccess) {
                    eventCallback.onAdShowFail(adInfo, 993003, "");
                } else {
                    container.removeAllViews();
                    container.addView(bannerView,
                            adParams.layoutParams == null ? createLayoutParams() : adParams.layoutParams);
                }
            } catch (Throwable ignored) {
                Logger.error(TAG, "addView error", ignored);
                AdErrorReporter.report(ignored, "", eventCallback, adInfo, 993002);
            }
        }
    }

    @Override
    public void loadAd() {
        if (loadListener != null) {
            loadSuccess = false;
            exposed = false;
            loadFailed = false;
            if (activity == null || activity.isFinishing()) {
                loadListener.onAdLoadFailed(adInfo, 992012, "Activity为空或Finished");
                return;
            }
            try {
                bannerView = new UnifiedBannerView(activity, adInfo.placementId, new BannerListener());
                // An interval of 0 is passed through unchanged; any other value is clamped to
                // 30–120, so 10 becomes 30, 200 becomes 120, -5 becomes 30 and 60 stays 60.
                int refreshInterval = adParams.refreshInterval;
                if (refreshInterval != 0) {
                    refreshInterval = Math.min(Math.max(refreshInterval, 30), 120);
                }
                bannerView.setRefresh(refreshInterval);
                // The shared download-confirm listener is installed only when the placement
                // settings ask for confirmation.
                if (adInfo.settings.isDownloadConfirm()) {
                    bannerView.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                }
                // The outcome arrives later through BannerListener, not as a return value.
                bannerView.loadAD();
            } catch (Throwable ignored) {
                Logger.error(TAG, "loadAD error", ignored);
                AdLoadErrorReporter.report(ignored, "-402_", loadListener, adInfo, 992002);
            }
        }
    }

    @Override
    public void destroyAd() {
        // Detaching and destroying are in separate try blocks, so a detach failure still lets
        // destroy run; the field is cleared regardless.
        if (bannerView != null) {
            try {
                final ViewParent parent = bannerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(bannerView);
                }
            } catch (Throwable ignored) {
                Logger.error(ignored);
            }
            try {
                bannerView.destroy();
            } catch (Throwable ignored) {
                Logger.error(TAG, "destroy error", ignored);
            }
        }
        bannerView = null;
    }

    /**
     * Uses the same pixel sizing as the GroMore banner: the requested dp width, or the larger of
     * the container width and 60% of the screen, capped at the screen width, with the height at
     * width / 6.4.
     */
    public final ViewGroup.LayoutParams createLayoutParams() {
        if (container.getContext() != null) {
            try {
                final float width = container.getContext().getResources().getDisplayMetrics().widthPixels;
                final float containerWidth = container.getWidth();
                final ZjSize size = adParams.size;
                final float wantWidth = size != null ? size.getWidth() : 0;
                final float midWidth = Math.min(wantWidth > 0 ? DisplayUtils.dipToPx(container.getContext(), wantWidth)
                        : Math.max(containerWidth, 0.6f * width), width);
                final int wantHeight = Math.round(midWidth / 6.4f);
                return new ViewGroup.LayoutParams((int) midWidth, wantHeight);
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
        return new ViewGroup.LayoutParams(-1, -2);
    }

    public class BannerListener implements UnifiedBannerADListener {

        @Override
        public void onADReceive() {
            // Only the first receive of a load is reported; later receives for the same load are
            // ignored.
            if (!loadSuccess && loadListener != null) {
                loadSuccess = true;
                loadListener.onAdLoaded(adInfo, QqBannerAd.this);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // Only the first failure of a load is handled. After a successful load it becomes a
            // show failure 993003 with the message "code|message"; before that it is a load
            // failure, which is also sent to AdReporter.
            if (!loadFailed) {
                loadFailed = true;
                if (loadSuccess && eventCallback != null) {
                    // 已加载成功后的失败按展示失败回调
                    eventCallback.onAdShowFail(adInfo, 993003,
                            error.getErrorCode() + "|" + error.getErrorMsg());
                } else if (loadListener != null) {
                    loadListener.onAdLoadFailed(adInfo, error.getErrorCode(), error.getErrorMsg());
                    AdReporter.report(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
                }
            }
        }

        @Override
        public void onADClicked() {
            if (eventCallback != null) {
                eventCallback.onAdClick(adInfo);
            }
        }

        @Override
        public void onADExposure() {
            // Exposure is forwarded at most once per load, and only when there is an eventCallback
            // to receive it.
            if (!exposed && eventCallback != null) {
                exposed = true;
                eventCallback.onAdExposure(adInfo, null);
            }
        }

        @Override
        public void onADClosed() {
            // The view is destroyed and nulled before onAdClose, so showAd reports 993003 until
            // the ad is loaded again.
            destroyAd();
            if (eventCallback != null) {
                eventCallback.onAdClose(adInfo);
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpenOverlay() {
        }

        @Override
        public void onADCloseOverlay() {
        }
    }
}
