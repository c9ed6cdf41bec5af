/*
 * loadReward creates a RewardVideoAd for the action's ad id and load option, sets the user id, and
 * starts loading. The listener turns each callback into an event on channel 7 and shows the ad as
 * soon as it has loaded. The video-cached and trade-id callbacks send nothing.
 */
package com.zj.zjsdkplug.internal.bridge;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdkplug.internal.ad.RewardVideoAd;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;

/**
 * Loads the slot's rewarded video for the user and shows it once loaded. Events go on channel 7:
 * 2 loaded, 3 shown, 4 clicked, 5 video complete, 6 reward, 7 closed, 1 error.
 */
public class RewardController {

    public static void loadReward(final PluginHost host, final ActionArgs args) {
        // A one-element array lets the anonymous listener reach the ad, which is not yet assigned
        // when the listener is created.
        final RewardVideoAd[] rewardAd = new RewardVideoAd[1];
        rewardAd[0] = new RewardVideoAd(host.activity, args.adId, args.loadOption, new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdLoaded(String id) {
                host.sendEvent(7, PluginHost.eventOf(2));
                // Shows immediately on load, so the caller has no separate show step.
                rewardAd[0].showAd();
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
                // Show errors and load errors both go out as error event 1 and are told apart only
                // by the error's code and message.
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
        }, 0);
        // Only the user id is set before loadAd; the other params are passed as null or 0.
        rewardAd[0].setParams(args.userId, null, 0, null);
        rewardAd[0].loadAd();
    }
}
