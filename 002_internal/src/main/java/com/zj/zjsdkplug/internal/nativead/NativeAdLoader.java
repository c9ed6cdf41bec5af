/*
 * Loads native express ads for one placement from the mediation SDK and wraps each returned ad in
 * an ExpressAd, which the host renders into its own ViewGroup. If the SDK configuration is not
 * ready, loadAd registers this loader as the config callback. configLoad then repeats the load and
 * unregisters. The SDK answers through onAdLoaded or onAdLoadedFail, which convert the result and
 * notify the AdLoadListener held by AbstractAd; getAd then hands out the wrapped list. Each
 * ExpressAd turns SDK render, show, click and dislike events into reports through its
 * eventCallback, and into calls on the host's listener on the main thread through a Handler.
 */
package com.zj.zjsdkplug.internal.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.banner.AdLoadErrorReporter;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.config.AdConfig;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.loader.AbstractAd;
import com.zj.zjsdkplug.internal.loader.AdLoadCallback;
import com.zj.zjsdkplug.internal.core.BaseAdHolder;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.ecpm.EcpmResolver;
import com.zj.zjsdkplug.internal.ecpm.EcpmFormatter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class NativeAdLoader extends AbstractAd
        implements AdLoadCallback<List<ZjNativeAd>>, GMSettingConfigCallback, GMNativeAdLoadCallback {
    public static final String LOG_TAG = "-507";
    /**
     * Held weakly so a pending load does not keep the Activity alive; loadAd and onAdLoaded read
     * it and may find it already collected.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Supplies the requested ad count and the imageView whose width sets the requested image size.
     */
    public final AdConfig adConfig;

    /**
     * 最终结果
     */
    public LinkedList<ZjNativeAd> ads;

    @Override
    public void loadAd() {
        // While the SDK configuration is not loaded, nothing is requested now; configLoad runs
        // this method again once the SDK calls back.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(this);
        } else {
            // Without a listener the load is skipped entirely and no result or error is reported.
            if (super.listener != null) {
                // A collected or finishing Activity is reported as 992012 without calling the SDK.
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    try {
                        // Count 0 means a single ad, and other values are clamped to 1..3; for
                        // example, 5 becomes 3 and -2 becomes 1.
                        int expectAdCount = adConfig.count;
                        if (expectAdCount==0) {
                            expectAdCount = 1;
                        } else {
                            expectAdCount = Math.max(Math.min(expectAdCount, 3), 1);
                        }
                        // Image width is the configured imageView's current width, with height 0;
                        // the slot asks for expectAdCount ads with bid notification on.
                        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                                .setAdStyleType(1)
                                .setImageAdSize(adConfig.imageView.getWidth(), 0)
                                .setShakeViewSize(80, 80)
                                .setAdCount(expectAdCount)
                                .setBidNotify(true)
                                .build();
                        GMUnifiedNativeAd mTTUnifiedNativeAd = new GMUnifiedNativeAd(activityRef.get(), super.adInfo.placementId);
                        // The result arrives asynchronously in onAdLoaded or onAdLoadedFail on
                        // this loader.
                        mTTUnifiedNativeAd.loadAd(gmAdSlotNative, this);
                    } catch (Throwable throwable) {
                        Logger.error(LOG_TAG, "loadAd error", throwable);
                        // Any exception while building or starting the request is logged and
                        // passed to AdLoadErrorReporter with 992002 for the listener.
                        AdLoadErrorReporter.report(throwable, "-507_", super.listener, super.adInfo, 992002);
                    }
                } else {
                    super.listener.onAdLoadFailed(super.adInfo, 992012, "Activity为空或Finished");
                }
            }
        }
    }

    public NativeAdLoader(Activity activity, AdLoadListener listener, String posId, AdInfo adInfo,
                          AdConfig adConfig) {
        super(listener, posId, adInfo);
        this.activityRef = new WeakReference<>(activity);
        this.adConfig = adConfig;
    }

    @Override
    public void configLoad() {
        // The SDK calls this once its configuration is ready, so loadAd now takes the request
        // branch; unregistering afterwards stops later config callbacks from starting another
        // load.
        loadAd();
        GMMediationAdSdk.unregisterConfigCallback(this);
    }

    @Override
    public List<ZjNativeAd> getAd() {
        // Null until onAdLoaded has received at least one ad, because the list is created only
        // there.
        return ads;
    }

    @Override
    public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
        if (super.listener != null) {
            // An empty SDK list is reported as 992008.
            if (ads.size() > 0) {
                this.ads = new LinkedList<>();
                for (GMNativeAd tempAd : ads) {
                    // 0：获取单个广告，1~3：获取指定数量的广告
                    if (adConfig.count == 0 && this.ads.size() > 0) {
                        // With count 0 the loop stops after the first successful wrap, so only one
                        // ad is kept even if the SDK returned more.
                        break;
                    }
                    // A wrap that throws is logged and skipped, so the remaining returned ads can
                    // still be kept.
                    try {
                        GMNativeAd ad = tempAd;
                        ZjNativeAd ttExpressAd = new ExpressAd(this.activityRef.get(), super.adInfo, super.posId, ad);
                        this.ads.add(ttExpressAd);
                    } catch (Throwable throwable) {
                        Logger.error(LOG_TAG, "unknown error", throwable);
                    }
                }
                if (this.ads == null || this.ads.isEmpty()) {
                    // 渠道返回广告不为空，但全部转换失败，导致广告为空
                    super.listener.onAdLoadFailed(super.adInfo, 992008, "渠道返回为空");
                } else {
                    // The listener receives this loader itself and reads the wrapped ads through
                    // getAd.
                    super.listener.onAdLoaded(super.adInfo, this);
                }
            } else {
                super.listener.onAdLoadFailed(super.adInfo, 992008, "渠道返回为空");
            }
        }
    }

    @Override
    public void onAdLoadedFail(@NonNull AdError adError) {
        if (super.listener != null) {
            super.listener.onAdLoadFailed(super.adInfo, adError.code, adError.message);
            // Besides telling the listener, the SDK code and message are also passed to AdReporter
            // with 4.
            AdReporter.report(super.adInfo, 4, adError.code, adError.message);
        }
    }

    /**
     * Wraps one GMNativeAd; SDK events become reports through eventCallback and reach
     * expressListener through handler.
     */
    public static class ExpressAd extends BaseAdHolder implements ZjNativeAd, GMNativeExpressAdListener {

        public final AdInfo adInfo;

        /**
         * 穿山甲原始广告数据
         */
        public GMNativeAd nativeAd;
        /**
         * Host listener set through setExpressInteractionListener; every handler case checks it
         * for null, so events arriving before it is set are dropped.
         */
        public FeedFullVideoAdInteractionListener expressListener;

        /**
         * The ViewGroup last passed to render; it receives the express view and is the view handed
         * to the host listener callbacks.
         */
        public ViewGroup container;
        /**
         * False until render has issued the SDK render request; after that, a render call attaches
         * the view instead.
         */
        public boolean rendered;

        @Override
        public int getECPM() {
            // EcpmResolver's result is floored at 0, so a negative value is reported as 0.
            return Math.max(0, EcpmResolver.resolveEcpm(null, adInfo).get());
        }

        /**
         * These interface callbacks have empty bodies; shows, errors and clicks reach the host
         * through eventCallback and the handler instead.
         */
        @Override
        public void onResume() {

        }

        @Override
        public void onZjAdShow() {

        }

        @Override
        public void onZjAdError(ZjAdError zjAdError) {

        }

        @Override
        public void onZjAdLoaded() {

        }

        @Override
        public void onZjAdClicked() {

        }

        @Override
        public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
            // Overwrites any earlier listener, so later handler messages go to the new one.
            this.expressListener = listener;
        }


        @Override
        public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

        }

        @Override
        public void onZjVideoPlayListener(FeedVideoPlayListener videoPlayListener) {

        }

        @Override
        public View getExpressAdView() {
            return container;
        }

        public final void destroy() {
            // nativeAd is cleared afterwards even if the SDK call threw, so a second destroy does
            // nothing.
            if (nativeAd != null) {
                try {
                    nativeAd.destroy();
                } catch (Throwable throwable) {
                    Logger.error(LOG_TAG, "destroy error", throwable);
                }
            }
            nativeAd = null;
        }


        @Override
        public void onAdShow() {
            // When show eCPM is available the show goes through onAdShowWithEcpm, which reports rit id,
            // formatted eCPM and bidding type; both branches post message 5 and report events 2
            // and 3.
            GMAdEcpmInfo ecpmInfo = nativeAd.getShowEcpm();
            if (ecpmInfo != null) {
                super.eventCallback.onAdShowWithEcpm(adInfo, ecpmInfo.getAdNetworkRitId(), EcpmFormatter.format(ecpmInfo), String.valueOf(ecpmInfo.getReqBiddingType()));
            } else {
                super.eventCallback.onAdShow(adInfo);
            }
        }

        @Override
        public void onAdClick() {
            // Reports the click and leads to handler case 6, which calls onAdClicked on the host
            // listener.
            super.eventCallback.onAdClick(adInfo);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // The SDK's own code is dropped: each render failure is reported as 993006 with the
            // SDK message, then reaches onRenderFail on the host listener through case 3.
            super.eventCallback.onAdShowFail(adInfo, 993006, msg);
        }

        @Override
        public void onRenderSuccess(float v, float v1) {
            // Marks the render done and calls render with the stored container, which now takes
            // the attach branch.
            rendered = true;
            render(container);
        }

        @Override
        public void render(ViewGroup container) {
            this.container = container;
            if (!rendered) {
                // The dislike callback is installed only when the ad supports one; choosing a
                // reason destroys the ad and reports a close, which handler case 10 turns into
                // onZjAdClose.
                if (nativeAd.hasDislike()) {
                    nativeAd.setDislikeCallback(super.activityRef.get(), new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, @Nullable String value) {
                            destroy();
                            eventCallback.onAdClose(adInfo);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
                try {
                    // Registering this holder routes the SDK's render, show and click events back
                    // into the methods of this class.
                    nativeAd.setNativeAdListener(this);
                    nativeAd.render();
                    // Set right after the render request, without waiting for onRenderSuccess, so
                    // repeated render calls never repeat the SDK render or the dislike setup. The
                    // express view is attached when onRenderSuccess calls render again.
                    rendered = true;
                } catch (Throwable throwable) {
                    Logger.record(throwable);
                    // rendered stays false on this path, so a later render call tries the SDK
                    // render again.
                    AdErrorReporter.report(throwable, "", super.eventCallback, adInfo, 993006);
                }
                return;
            }
            try {
                // A null express view is reported as 993006 instead of being attached.
                View expressView = nativeAd.getExpressView();
                if (expressView == null) {
                    super.eventCallback.onAdShowFail(adInfo, 993006, "getExpressView() return null");
                } else {
                    try {
                        // Old content is cleared first so the container holds only this ad's view;
                        // a failure while clearing is ignored.
                        container.removeAllViews();
                    } catch (Throwable ignore) {
                    }
                    // Android rejects adding a view that already has a parent, so the express view
                    // is detached from its previous parent first.
                    if (expressView.getParent() != null) {
                        ((ViewGroup) expressView.getParent()).removeView(expressView);
                    }
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the following
                    // onRenderSuccess leads to handler case 4.
                    container.addView(expressView, new ViewGroup.LayoutParams(-1, -2));
                    super.eventCallback.onRenderSuccess(container);
                }
            } catch (Throwable throwable) {
                AdErrorReporter.report(throwable, "", super.eventCallback, adInfo, 993006);
            }
        }

        public ExpressAd(Activity activity, AdInfo adInfo, String posId, GMNativeAd ad) {
            super(posId, 5);
            this.adInfo = adInfo;
            this.nativeAd = ad;

            // activityRef and handler are inherited from BaseAdHolder; render passes activityRef
            // to the dislike setup.
            this.activityRef = new WeakReference<>(activity);
            // Runs on the main looper, so host listener calls happen on the UI thread whichever
            // thread the SDK reports from. Codes 3, 4, 5, 6 and 10 map to render fail, render
            // success, show, click and close; any other code goes only to super.handleMessage.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case 3: {
                            if (expressListener != null) {
                                // Stays 993001 when msg.obj is not a ZjAdError, because the cast
                                // throws before errorCode is replaced; the message then becomes
                                // the exception's simple class name, such as ClassCastException,
                                // or NullPointerException for a null obj.
                                int errorCode = 993001;
                                String errorMsg;

                                try {
                                    errorCode = ((ZjAdError) msg.obj).getErrorCode();
                                    errorMsg = ((ZjAdError) msg.obj).getErrorMsg();
                                } catch (Throwable throwable) {
                                    errorMsg = throwable.getClass().getSimpleName();
                                }

                                expressListener.onRenderFail(container, new ZjAdError(errorCode, errorMsg));
                            }
                        }
                        break;
                        case 4: {
                            if (expressListener != null) {
                                // Zero sizes are passed because onRenderSuccess does not keep the
                                // width and height the SDK reported.
                                expressListener.onRenderSuccess(container, 0, 0);
                            }
                        }
                        break;
                        case 5: {
                            if (expressListener != null) {
                                expressListener.onAdShow(container, 0);
                            }
                        }
                        break;
                        case 6: {
                            if (expressListener != null) {
                                expressListener.onAdClicked(container, 0);
                            }
                        }
                        break;
                        case 10: {
                            if (expressListener != null) {
                                expressListener.onZjAdClose();
                            }
                        }
                        break;
                    }
                    super.handleMessage(msg);
                }
            };

            // Every SDK event in this class goes through this callback; each method hands a code
            // to sendMessage for the handler above, and most also report the event.
            super.eventCallback = new AdEventCallback() {

                @Override
                public void onAdShow(AdInfo adInfo) {
                    reportExposure(adInfo);
                    sendMessage(handler, 5);
                    AdReporter.report(adInfo, 2);
                    AdReporter.report(adInfo, 3);
                }

                @Override
                public void onAdShowWithEcpm(AdInfo adInfo, String ritId, int ecpm, String biddingType) {
                    reportShowEcpm(ritId, ecpm, biddingType);
                    sendMessage(handler, 5);
                    AdReporter.report(adInfo, 2);
                    AdReporter.report(adInfo, 3);
                }

                @Override
                public void onAdClose(AdInfo adInfo) {
                    // A close is only forwarded to the host, with no report.
                    sendMessage(handler, 10);
                }

                @Override
                public void onAdClick(AdInfo adInfo) {
                    reportClick(adInfo);
                    sendMessage(handler, 6);
                }

                @Override
                public void onAdShowFail(AdInfo adInfo, int code, String msg) {
                    reportError(adInfo, code, msg);
                    // The code and message are wrapped in a ZjAdError so handler case 3 can read
                    // both back.
                    sendMessage(handler, 3, new ZjAdError(code, StringUtils.safeString(msg)));
                }

                @Override
                public void onRenderSuccess(View adView) {
                    // Leads to case 4, which calls onRenderSuccess on the host listener with
                    // container and zero sizes.
                    sendMessage(handler, 4, adView);
                }
            };
        }
    }
}
