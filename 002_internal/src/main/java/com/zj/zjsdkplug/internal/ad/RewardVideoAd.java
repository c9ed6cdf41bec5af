/*
 * Picks the network ad class for a rewarded-video slot and loads through it. On success it wraps
 * the result as a ZJRewardedAd wired to the app's listener. setParams fills the request config
 * that loadAd passes to the network ad. showAd only shows an ad that is loaded and still valid.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.config.AdRequestConfig;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.rewarded.BaseRewardAd;
import com.zj.zjsdkplug.internal.rewarded.GdtFullScreenVideoAd;
import com.zj.zjsdkplug.internal.rewarded.GdtRewardVideoAd;
import com.zj.zjsdkplug.internal.rewarded.GromoreRewardVideoAd;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Loads the slot's rewarded video and shows it on request; the listener hears the load and
 * every event of the shown ad. With server verification (a version above 1), the network checks
 * the reward for the user and the custom data.
 */
public class RewardVideoAd implements AdLoadCallback<ZJRewardedAd> {

    public final Activity activity;
    public final String codeId;
    public final ZjRewardVideoAdListener listener;
    /**
     * There is one config per instance, filled by the constructor and setParams. It is handed to
     * whichever network ad loadAd creates, so set parameters before loading.
     */
    public final AdRequestConfig config = new AdRequestConfig();
    public ZJRewardedAd ad;

    public RewardVideoAd(Activity activity, String codeId, boolean volumeOn, ZjRewardVideoAdListener listener, int serverVersion) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
        config.volumeOn = volumeOn;
        config.serverVersion = serverVersion;
    }

    public void setParams(String userId, String customData, int rewardCount, String rewardName) {
        config.userId = userId;
        config.customData = customData;
        // serverVerify follows StringUtils.isNotEmpty(customData), so custom data is what turns
        // verification on.
        config.serverVerify = StringUtils.isNotEmpty(customData);
    }

    public void loadAd() {
        AdInfo adInfo = AdapterRegistry.getInstance().findSlot(codeId);
        if (adInfo == null) {
            listener.onZjAdError(new ZjAdError(999001, "广告位未配置"));
            return;
        }
        // Only the gdt_full and gromore ads receive the activity, and only through a weak
        // reference.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        BaseRewardAd rewardAd;
        switch (adInfo.network) {
            case "gdt":
                rewardAd = new GdtRewardVideoAd(this, codeId, adInfo, config);
                break;
            case "gdt_full":
                rewardAd = new GdtFullScreenVideoAd(activityRef, this, codeId, adInfo, config,
                        adInfo.settings.getInt("reward_type", 1));
                break;
            case "gromore":
                rewardAd = new GromoreRewardVideoAd(activityRef, this, codeId, adInfo, config);
                break;
            default:
                // An unknown network fails with 999002 with its name appended, before any load
                // starts.
                listener.onZjAdError(new ZjAdError(999002, "不支持的渠道：" + adInfo.network));
                return;
        }
        rewardAd.loadAd();
    }

    @Override
    public void onLoadSuccess(Object loader) {
        // The listener is attached before onZjAdLoaded and onZjAdVideoCached are sent, so a show
        // started from those callbacks already reports to it.
        ad = ((BaseRewardAd) loader).createAdapter();
        ad.setInteractionListener(listener);
        listener.onZjAdLoaded(codeId);
        listener.onZjAdVideoCached();
    }

    @Override
    public void onLoadFail(Object loader, int code, String msg) {
        listener.onZjAdError(new ZjAdError(code, msg));
    }

    public void showAd() {
        // A null ad, or one whose isValid() is false, gives show error 993003 instead.
        if (ad != null && ad.isValid()) {
            ad.showAd(activity);
        } else {
            listener.onZjAdShowError(new ZjAdError(993003, "广告未加载或已展示"));
        }
    }
}
