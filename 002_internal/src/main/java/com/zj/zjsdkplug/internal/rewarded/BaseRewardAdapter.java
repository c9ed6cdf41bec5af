package com.zj.zjsdkplug.internal.rewarded;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * A loaded rewarded ad: reports what it does and hands it to the app's listener.
 */
public abstract class BaseRewardAdapter implements ZJRewardedAd {

    public final AdInfo adInfo;
    public ZjRewardVideoAdListener listener;

    /**
     * Keeps only the slot config from the loader. The listener arrives later through
     * setInteractionListener, so the app misses events sent before that call.
     */
    public BaseRewardAdapter(BaseRewardAd rewardAd) {
        this.adInfo = rewardAd.adInfo;
    }

    @Override
    public void setInteractionListener(ZjRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Network subclasses call these hooks as the ad plays, and each one reaches the app only if a
     * listener is set. Show and reward are also reported, as events 2 and 3, even with no
     * listener.
     */
    public void onAdShow() {
        notifyShow();
    }

    /**
     * Logs the rit id, price and bidding type, then takes the same show path as onAdShow.
     */
    public void onShowWithEcpm(String ritId, int ecpm, String biddingType) {
        Logger.log("RewardAd", ritId + " ecpm " + ecpm + " " + biddingType);
        notifyShow();
    }

    private void notifyShow() {
        AdReporter.report(adInfo, 2);
        if (listener != null) {
            listener.onZjAdShow();
        }
    }

    public void onAdClick() {
        if (listener != null) {
            listener.onZjAdClick();
        }
    }

    public void onComplete() {
        if (listener != null) {
            listener.onZjAdVideoComplete();
        }
    }

    public void onReward() {
        AdReporter.report(adInfo, 3);
        if (listener != null) {
            // The reward is named by the slot's placement id.
            listener.onZjAdReward(adInfo.placementId);
        }
    }

    public void onAdClose() {
        if (listener != null) {
            listener.onZjAdClose();
        }
    }

    /**
     * Tells the listener but reports nothing; recordError below does the reverse, reporting event
     * 4 without telling the listener.
     */
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onZjAdShowError(new ZjAdError(code, msg));
        }
    }

    public void recordError(int code, String msg) {
        AdReporter.report(adInfo, 4, code, msg);
    }

    /**
     * Read from the slot setting "downloadConfirm", false when absent.
     */
    public boolean needsDownloadConfirm() {
        return adInfo.settings.isDownloadConfirm();
    }
}
