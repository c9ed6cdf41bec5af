/*
 * Wraps a splash ad from the com.bytedance.msdk mediation SDK. It loads the ad sized to the screen
 * and passes its load and display events to the plugin's listeners. loadAd first checks that the
 * mediation config is ready. If it is not, this object registers for the config callback, and
 * configLoad reruns loadAd once the config arrives. The SDK answers the load through the
 * load-callback methods. After that, show attaches this object as the display listener and renders
 * the ad into the given container.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.banner.AdLoadErrorReporter;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.ecpm.EcpmFormatter;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.DisplayUtils;
import com.zj.zjsdkplug.internal.util.Logger;

public class PangleSplashAdWrapper extends BaseAdWrapper implements GMSettingConfigCallback, GMSplashAdLoadCallback, GMSplashAdListener {

    public static final String TAG = "-123";

    /**
     * Created on each pass through loadAd that gets past both guards; show and onAdShow read it,
     * so they rely on a prior load.
     */
    public GMSplashAd pangleSplashAd;

    public PangleSplashAdWrapper(Activity activity, AdLoadListener listener, AdEventCallback callback, String spaceId, AdInfo adInfo) {
        super(activity, listener, callback, spaceId, adInfo);
    }

    @Override
    public void loadAd() {
        // When the config is not ready, the method returns without calling the load listener; the
        // result comes only after configLoad calls back in.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(this);
            return;
        }
        if (loadListener != null) {
            // Fails fast with a fixed code when the Activity is missing or finishing, before any
            // slot or ad is built.
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                loadListener.onAdLoadFailed(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
                return;
            }
            try {
                // The image slot is sized to the full screen size that DisplayUtils reports for
                // the Activity.
                Pair<Integer, Integer> widthAndHeight = DisplayUtils.getScreenSize(activityRef.get());
                // The shake button is on only when the "shakable" setting equals 1, and 1 is the
                // default when the setting is absent. For example, shakable 0 gives false, and a
                // missing value gives true.
                GMAdSlotSplash slotSplash = new GMAdSlotSplash.Builder()
                        .setImageAdSize(widthAndHeight.first, widthAndHeight.second)
                        .setSplashPreLoad(true)
                        .setTimeOut(3500)
                        .setMuted(true)
                        .setBidNotify(true)
                        .setSplashShakeButton(adInfo.settings.getInt("shakable",1) == 1)
                        .build();
                //创建开屏广告实例
                pangleSplashAd = new GMSplashAd(activityRef.get(), adInfo.placementId);
                //加载开屏广告
                pangleSplashAd.loadAd(slotSplash, this);
            } catch (Throwable tr) {
                // Exceptions while building or loading become a load failure tagged with this
                // class's prefix.
                Logger.error(TAG, "load error", tr);
                AdLoadErrorReporter.report(tr, "-123_", loadListener, adInfo, 992002);
            }
        }
    }

    public void show(ViewGroup container) {
        // A null container fails fast with a fixed code because the ad has nowhere to render.
        if (container == null) {
            if (callback != null) {
                callback.onAdShowFail(adInfo, 992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return;
        }
        try {
            // The display listener is attached only here, just before showing, so display events
            // follow the show call.
            pangleSplashAd.setAdSplashListener(this);
            pangleSplashAd.showAd(container);
        } catch (Throwable tr) {
            // Errors while showing are logged and turned into a show failure through
            // AdErrorReporter.
            Logger.error(TAG, "show error", tr);
            if (this.callback != null) {
                AdErrorReporter.report(tr, "", this.callback, adInfo, 993002);
            }
            return;
        }
    }

    @Override
    public void configLoad() {
        loadAd();
        //加载后即可取消注册回调
        GMMediationAdSdk.unregisterConfigCallback(this);
    }

    @Override
    public void onAdLoadTimeout() {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adInfo, 992004, "");
            AdReporter.report(adInfo, 4, 992004, "");
        }
    }

    @Override
    public void onSplashAdLoadFail(@NonNull AdError adError) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adInfo, adError.code, adError.thirdSdkErrorCode + "|" + adError.thirdSdkErrorMessage);
            AdReporter.report(adInfo, 4, adError.code, adError.thirdSdkErrorCode + "" + adError.message);
        }
    }

    @Override
    public void onSplashAdLoadSuccess() {
        // On success the wrapper itself is handed to the load listener, which can then call show.
        if (loadListener != null) {
            loadListener.onAdLoaded(adInfo, this);
        }
    }

    @Override
    public void onAdShow() {
        if (callback != null) {
            GMAdEcpmInfo ecpmInfo = pangleSplashAd.getShowEcpm();
            if (ecpmInfo != null) {
                callback.onAdShowWithEcpm(adInfo, ecpmInfo.getAdNetworkRitId(), EcpmFormatter.format(ecpmInfo), String.valueOf(ecpmInfo.getReqBiddingType()));
            } else {
                callback.onAdShow(adInfo);
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (callback != null) {
            callback.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        if (callback != null) {
            callback.onAdShowFail(adInfo, adError.code, adError.message);
        }
    }

    @Override
    public void onAdSkip() {
        if (callback != null) {
            callback.onAdSkipped(adInfo);
        }
    }

    @Override
    public void onAdDismiss() {
        if (callback != null) {
            callback.onAdClose(adInfo);
        }
    }
}
