/*
 * Abstract feed ad handle: set a listener, render, fetch the ad view, and exchange ecpm bid prices
 * and exposure-failure reports with the caller.
 */
package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;

public abstract class ZjDspFeedAd {
    public abstract void setAdListener(ZjDspFeedAdListener listener);

    public abstract void render();

    public abstract View getAdView();

    public abstract int getEcpm();

    public abstract void setBidEcpm(int transPrice, int loseEcpm);

    public abstract void reportAdExposureFailed(int adLocalWinnerEcpm, AdExposureFailedReason reason);
}
