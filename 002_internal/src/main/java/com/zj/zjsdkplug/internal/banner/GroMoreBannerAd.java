/*
 * Shows a GroMore mediation banner, with this object serving as the config callback, the load
 * callback and the banner event listener. If the mediation config is not ready, loadAd registers
 * for it and configLoad later reruns the load. onAdLoaded sets loadSuccess. showAd then allows a
 * single display per load: it sets exposed, fetches the banner view and attaches the event
 * listener. Show, click and close events are forwarded to eventCallback, and a close destroys the
 * ad.
 */
package com.zj.zjsdkplug.internal.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdkplug.internal.ecpm.EcpmFormatter;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.params.AdParams;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.DisplayUtils;
import com.zj.zjsdkplug.internal.util.Logger;

public class GroMoreBannerAd extends BaseBannerAd
        implements GMSettingConfigCallback, GMBannerAdLoadCallback, GMBannerAdListener {

    public static final String TAG = "-408";

    public GMBannerAd bannerAd;
    public View adView;

    public GroMoreBannerAd(AdLoadListener loadListener, Activity activity, String placementId,
                    AdInfo adInfo, AdEventCallback eventCallback, ViewGroup container,
                    AdParams params) {
        super(loadListener, activity, placementId, adInfo, eventCallback, container, params);
    }

    @Override
    public void showAd() {
        if (eventCallback != null) {
            try {
                // A missing or unfinished load reports 993003; the check sits inside the try, so
                // any throw in this block is reported as 993002 instead.
                if (bannerAd == null || !loadSuccess) {
                    eventCallback.onAdShowFail(adInfo, 993003, "");
                } else if (exposed) {
                    // 重复展示
                    eventCallback.onAdShowFail(adInfo, 993004, "广告已展示过，请重新请求");
                } else {
                    // exposed is set at show time rather than on the SDK show event, so a second
                    // showAd before reloading is rejected with 993004.
                    exposed = true;
                    container.removeAllViews();
                    // The banner view is fetched from the SDK once and reused; destroyAd clears
                    // it.
                    if (adView == null) {
                        adView = bannerAd.getBannerView();
                    }
                    // The event listener is attached only here, so show, click and close callbacks
                    // reach this object only after showAd.
                    bannerAd.setAdBannerListener(this);
                    // Without caller params, createLayoutParams sizes the view from the screen,
                    // the container and the requested size.
                    container.addView(adView,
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
            // While the mediation config is loading, this object registers itself and returns
            // without reporting anything; configLoad retries the whole load later, and the
            // activity check runs at that point.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                // 配置未加载完成时，等配置回调后再加载
                GMMediationAdSdk.registerConfigCallback(this);
            } else {
                if (activity == null || activity.isFinishing()) {
                    loadListener.onAdLoadFailed(adInfo, 992012, "Activity为空或Finished");
                    return;
                }
                try {
                    GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                            .setBannerSize(1)
                            .setMuted(true)
                            .setAllowShowCloseBtn(true)
                            .setBidNotify(true)
                            .build();

                    // A new GMBannerAd is created on every successful pass, with its result
                    // delivered to onAdLoaded or onAdFailedToLoad on this object.
                    bannerAd = new GMBannerAd(activity, adInfo.placementId);
                    bannerAd.loadAd(adSlot, this);
                } catch (Throwable ignored) {
                    Logger.error(TAG, "load error", ignored);
                    AdLoadErrorReporter.report(ignored, "-408_", loadListener, adInfo, 992002);
                }
            }
        }
    }

    @Override
    public void destroyAd() {
        // Detaching and bannerAd.destroy both run only when showAd obtained a view; both fields
        // are cleared in every case.
        if (adView != null) {
            try {
                final ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable ignored) {
                Logger.error(ignored);
            }
            try {
                bannerAd.destroy();
            } catch (Throwable ignored) {
                Logger.error(TAG, "destroy error", ignored);
            }
        }
        bannerAd = null;
        adView = null;
    }

    // region 配置回掉
    @Override
    public void configLoad() {
        // loadAd runs before the callback is unregistered, so the retried load happens inside the
        // config notification.
        loadAd();
        GMMediationAdSdk.unregisterConfigCallback(this);
    }
    // endregion

    // region banner广告加载回掉
    @Override
    public void onAdLoaded() {
        // Unlike the load reset, loadSuccess is set here even without a listener, so showAd can
        // still proceed.
        loadSuccess = true;
        if (loadListener != null) {
            loadListener.onAdLoaded(adInfo, this);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdError adError) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adInfo, adError.code, adError.message);
            AdReporter.report(adInfo, 4, adError.code, adError.message);
        }
    }
    // endregion

    // region banner广告事件回掉
    @Override
    public void onAdShow() {
        if (eventCallback != null) {
            // When the mediation layer has eCPM data for the show, it is forwarded as the network
            // rit id, the formatted eCPM and the bidding type as a string; otherwise a plain
            // exposure is sent with no extra data.
            GMAdEcpmInfo showEcpm = bannerAd.getShowEcpm();
            if (showEcpm != null) {
                eventCallback.onAdShowWithEcpm(adInfo, showEcpm.getAdNetworkRitId(),
                        EcpmFormatter.format(showEcpm), String.valueOf(showEcpm.getReqBiddingType()));
            } else {
                // 无ecpm信息时按普通曝光回调
                eventCallback.onAdExposure(adInfo, null);
            }
        }
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        if (eventCallback != null) {
            eventCallback.onAdShowFail(adInfo, adError.code, adError.message);
        }
        // The failure is reported to AdReporter even when there is no eventCallback.
        AdReporter.report(adInfo, 4, adError.code, adError.message);
    }

    @Override
    public void onAdClicked() {
        if (eventCallback != null) {
            eventCallback.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
        // 退出应用
    }

    @Override
    public void onAdClosed() {
        // Closing destroys the ad first, so the close callback always sees bannerAd and adView
        // already null.
        destroyAd();
        if (eventCallback != null) {
            eventCallback.onAdClose(adInfo);
        }
    }
    // endregion

    public final ViewGroup.LayoutParams createLayoutParams() {
        // Sizes in pixels. The width is the requested ZjSize width converted from dp, or else the
        // larger of the container width and 60% of the screen width, and it is capped at the
        // screen width. The height keeps a 6.4:1 ratio. Example: on a 1080 px screen with an
        // unlaid container (width 0), the width is max(0, 648) = 648, and the height is round(648
        // / 6.4) = 101.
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
        // With no context, or after an error, the fallback is -1 (match parent) width and -2 (wrap
        // content) height.
        return new ViewGroup.LayoutParams(-1, -2);
    }
}
