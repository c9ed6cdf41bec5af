/*
 * loadAd looks up the slot, picks an adapter by the slot's network, and starts its load with this
 * object as the callback. On success the adapter builds the ZJInterstitialAd, and the ad gets the
 * listener and the reward listener before the listener is told it loaded. showAd later shows the
 * ad only while it is still valid. The reward listener must be set before the load succeeds,
 * because it is copied into the ad only at that moment.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdRewardListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.settings.AdSettings;

import java.lang.ref.WeakReference;

/**
 * Loads an interstitial (or, with interstitial false, a full-screen video) from the slot's
 * network and shows it on request. The listener hears the load (a full-screen video listener
 * hears onZjAdVideoCached) and every event of the shown ad; the reward goes to the reward listener.
 */
public class InterstitialLoader implements AdLoadCallback<ZJInterstitialAd> {

    public final Activity activity;
    public final String adId;
    public final ZjInterstitialAdListener listener;
    public final boolean interstitial;
    /**
     * Read once in onLoadSuccess; setting it after a successful load does not reach the
     * already-built ad.
     */
    public ZjAdRewardListener rewardListener;
    public ZJInterstitialAd ad;

    public InterstitialLoader(Activity activity, String adId, ZjInterstitialAdListener listener, boolean interstitial) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
        this.interstitial = interstitial;
    }

    public void setRewardListener(ZjAdRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void loadAd(boolean volumeOn) {
        AdInfo adInfo = AdapterRegistry.getInstance().findSlot(adId);
        if (adInfo == null) {
            listener.onZjAdError(new ZjAdError(999001, "广告位未配置"));
            return;
        }
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        AdSettings settings = new AdSettings(volumeOn);
        BaseInterstitialAd adapter;
        // Each supported network name maps to one adapter; any other name reports 999002 with the
        // network in the message and starts no load.
        switch (adInfo.network) {
            case "gdt":
                // For an interstitial the slot setting ad_type is passed, defaulting to 0; with
                // interstitial false the value is fixed at 1.
                adapter = new InterstitialAdapter(activityRef, this, adId, adInfo, settings, false,
                        interstitial ? adInfo.settings.getInt("ad_type", 0) : 1);
                break;
            case "gdt_reward":
                adapter = new RewardVideoAdapter(activityRef, this, adId, adInfo, settings, false);
                break;
            case "gromore":
                adapter = new GmInterstitialAdapter(activityRef, this, adId, adInfo, settings, false);
                break;
            case "baidu":
                adapter = new BaiduExpressAd(this, adId, adInfo, settings, false);
                break;
            case "baidu_full":
                adapter = new BaiduFullScreenAd(this, adId, adInfo, settings, false);
                break;
            case "sigmob":
                adapter = new SigmobRewardAd(this, adId, adInfo, settings, false);
                break;
            default:
                listener.onZjAdError(new ZjAdError(999002, "不支持的渠道：" + adInfo.network));
                return;
        }
        adapter.loadAd();
    }

    @Override
    public void onLoadSuccess(Object loader) {
        // loader is the adapter created in loadAd, so the cast holds for each adapter chosen
        // there.
        ad = ((BaseInterstitialAd) loader).createAd();
        ad.setInteractionListener(listener);
        ((BaseInterstitialAd.AdEventListener) ad).rewardListener = rewardListener;
        // A full-screen video listener hears onZjAdVideoCached before onZjAdLoaded.
        if (listener instanceof ZjFullScreenVideoAdListener) {
            ((ZjFullScreenVideoAdListener) listener).onZjAdVideoCached();
        }
        listener.onZjAdLoaded();
    }

    @Override
    public void onLoadFail(Object loader, int code, String msg) {
        listener.onZjAdError(new ZjAdError(code, msg));
    }

    public void showAd(Activity activity) {
        // When no ad has loaded or isValid returns false, error 993003 is reported instead of a
        // show.
        if (ad != null && ad.isValid()) {
            ad.showAd(activity);
        } else {
            listener.onZjAdError(new ZjAdError(993003, "广告未加载或已展示"));
        }
    }
}
