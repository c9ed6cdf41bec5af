// Stand-in for Google Mobile Ads, an ad service that can't be had here: a banner view that holds a plain labelled ad once loaded; it makes an impression when attached.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stand.ads.StandInAd;

public class AdView extends FrameLayout {

    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit"));
                return;
            }
            removeAllViews();
            addView(StandInAd.view(getContext(), "Google " + adUnitId, adListener::onAdClicked, adListener::onAdClosed),
                    new LayoutParams(-1, -1));
            adListener.onAdLoaded();
            if (isAttachedToWindow()) {
                adListener.onAdImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            adListener.onAdImpression();
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
