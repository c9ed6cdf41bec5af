/*
 * Loads interstitial ads through the shared bidding loader and shows the first loaded advert as a
 * dialog over an Activity. Before the view is built, showAd copies the loader's display settings
 * into that advert's policy, so the setters take effect only if called before showAd.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.adcontainer.InterstitialAdView;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.InterstitialAdApi;
import com.zj.zjdsp.internal.error.AdErrors;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 插屏广告加载器
 */
public class InterstitialLoader extends BiddingLoader implements InterstitialAdApi {
    public boolean autoPlay = true;
    public int countdownSeconds = 15;
    public boolean skipEnabled = false;
    public boolean closeEnabled = true;
    public boolean autoRefresh = true;
    public final ZjDspInterstitialAdListener listener;

    public InterstitialLoader(Activity activity, String adId, ZjDspInterstitialAdListener adListener) {
        super(activity, adId, "Interstitial");
        this.listener = adListener;
    }

    @Override
    public void loadAd() {
        loadAdDefault();
    }

    @Override
    public void onLoadSuccess() {
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    @Override
    public void onLoadError(ZjDspAdError error) {
        if (listener != null) {
            listener.onInterstitialAdError(error);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // A null argument falls back to the stored Activity; a non-null one replaces the weak
        // reference so the view created below receives it. If neither is available the listener
        // gets CONTEXT_EMPTY.
        if (activity == null) {
            activity = getActivity();
        } else {
            this.activityRef = new WeakReference<>(activity);
        }
        if (activity == null) {
            if (listener != null) {
                listener.onInterstitialAdError(AdErrors.CONTEXT_EMPTY);
            }
            return;
        }
        List<Advert> adverts = adList;
        // A null or empty list, meaning no successful load yet, is reported as AD_EXPIRED.
        if (adverts == null || adverts.isEmpty()) {
            if (listener != null) {
                listener.onInterstitialAdError(AdErrors.AD_EXPIRED);
            }
            return;
        }
        Advert advert0 = adverts.get(0);
        // Each loader setting is written onto a field of the advert's policy before the view is
        // constructed from that advert.
        advert0.policy.showAdMark = autoPlay;
        advert0.policy.refreshSeconds = countdownSeconds;
        advert0.policy.allowClose = skipEnabled;
        advert0.policy.allowClick = closeEnabled;
        advert0.policy.debugMode = autoRefresh;
        InterstitialAdView adView = new InterstitialAdView(advert0, activityRef, listener);
        // Price parameters are attached before createContent, and the content is built before
        // showDialog displays it.
        adView.setBidParams(buildPriceParams());
        adView.createContent(activity);
        adView.showDialog(activity);
    }

    /**
     * Stored only; applied at the next showAd.
     */
    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

    @Override
    public void setAutoRefresh(boolean isAutoRefresh) {
        this.autoRefresh = isAutoRefresh;
    }

    @Override
    public void setCountdownSeconds(int countDownSeconds) {
        this.countdownSeconds = countDownSeconds;
    }

    @Override
    public void setSkipEnabled(boolean allowSkip) {
        this.skipEnabled = allowSkip;
    }

    @Override
    public void setCloseEnabled(boolean isAllowClose){
        this.closeEnabled = isAllowClose;
    }
}
