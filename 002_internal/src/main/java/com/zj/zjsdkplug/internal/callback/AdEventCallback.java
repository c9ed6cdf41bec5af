/*
 * Adapters call these hooks as an ad plays. The hook for a show that carries an eCPM falls back to
 * onAdShow, so a subclass overriding only onAdShow still hears such shows.
 */
package com.zj.zjsdkplug.internal.callback;

import android.view.View;

import com.zj.zjsdkplug.internal.model.AdInfo;

import java.util.Map;

/**
 * Hears what a shown v1 ad does; each hook does nothing unless overridden.
 */
public abstract class AdEventCallback {

    public void onAdShow(AdInfo adInfo) {
    }

    /**
     * The rit id, price and bidding type are dropped unless this method is overridden.
     */
    public void onAdShowWithEcpm(AdInfo adInfo, String ritId, int ecpm, String biddingType) {
        onAdShow(adInfo);
    }

    public void onAdExposure(AdInfo adInfo, Object extra) {
    }

    public void onAdShowFail(AdInfo adInfo, int code, String msg) {
    }

    public void onAdClick(AdInfo adInfo) {
    }

    public void onAdVideoComplete(AdInfo adInfo) {
    }

    public void onAdReward(AdInfo adInfo, Map<String, Object> extra) {
    }

    public void onAdSkipped(AdInfo adInfo) {
    }

    public void onAdClose(AdInfo adInfo) {
    }

    public void onRenderSuccess(View adView) {
    }
}
