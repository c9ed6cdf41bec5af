package com.zj.zjsdkplug.internal.bridge;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;
import com.zj.zjsdkplug.internal.config.AdRequestConfig;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.rewarded.BaseRewardAd;
import com.zj.zjsdkplug.internal.rewarded.GdtFullScreenVideoAd;
import com.zj.zjsdkplug.internal.rewarded.GdtRewardVideoAd;
import com.zj.zjsdkplug.internal.rewarded.GromoreRewardVideoAd;

import java.lang.ref.WeakReference;

/**
 * Loads the slot's rewarded video for the user and shows it once loaded. Events go on channel 7:
 * 2 loaded, 3 shown, 4 clicked, 5 video complete, 6 reward, 7 closed, 1 error.
 */
public class RewardController {

    public static void loadReward(final PluginHost host, final ActionArgs args) {
        AdInfo adInfo = AdapterRegistry.getInstance().findSlot(args.adId);
        if (adInfo == null) {
            host.sendEvent(7, PluginHost.errorOf(1, new ZjAdError(999001, "广告位未配置")));
            return;
        }
        AdRequestConfig config = new AdRequestConfig();
        config.muted = args.loadOption;
        config.userId = args.userId;
        AdLoadCallback<ZJRewardedAd> callback = new AdLoadCallback<ZJRewardedAd>() {
            @Override
            public void onLoadSuccess(Object loader) {
                host.sendEvent(7, PluginHost.eventOf(2));
                ZJRewardedAd ad = ((BaseRewardAd) loader).createAdapter();
                ad.setInteractionListener(new ZjRewardVideoAdListener() {
                    @Override
                    public void onZjAdLoaded(String id) {
                    }

                    @Override
                    public void onZjAdVideoCached() {
                    }

                    @Override
                    public void onZjAdShow() {
                        host.sendEvent(7, PluginHost.eventOf(3));
                    }

                    @Override
                    public void onZjAdShowError(ZjAdError error) {
                        host.sendEvent(7, PluginHost.errorOf(1, error));
                    }

                    @Override
                    public void onZjAdClick() {
                        host.sendEvent(7, PluginHost.eventOf(4));
                    }

                    @Override
                    public void onZjAdVideoComplete() {
                        host.sendEvent(7, PluginHost.eventOf(5));
                    }

                    @Override
                    public void onZjAdReward(String tradeId) {
                        host.sendEvent(7, PluginHost.eventOf(6));
                    }

                    @Override
                    public void onZjAdTradeId(String tradeId, String extra, boolean verified) {
                    }

                    @Override
                    public void onZjAdClose() {
                        host.sendEvent(7, PluginHost.eventOf(7));
                    }

                    @Override
                    public void onZjAdError(ZjAdError error) {
                        host.sendEvent(7, PluginHost.errorOf(1, error));
                    }
                });
                ad.showAd(host.activity);
            }

            @Override
            public void onLoadFail(Object loader, int code, String msg) {
                host.sendEvent(7, PluginHost.errorOf(1, new ZjAdError(code, msg)));
            }
        };
        WeakReference<Activity> activityRef = new WeakReference<>(host.activity);
        BaseRewardAd rewardAd;
        switch (adInfo.network) {
            case "gdt":
                rewardAd = new GdtRewardVideoAd(callback, args.adId, adInfo, config);
                break;
            case "gdt_full":
                rewardAd = new GdtFullScreenVideoAd(activityRef, callback, args.adId, adInfo, config,
                        adInfo.settings.getInt("reward_type", 1));
                break;
            case "gromore":
                rewardAd = new GromoreRewardVideoAd(activityRef, callback, args.adId, adInfo, config);
                break;
            default:
                callback.onLoadFail(null, 999002, "不支持的渠道：" + adInfo.network);
                return;
        }
        rewardAd.loadAd();
    }
}
