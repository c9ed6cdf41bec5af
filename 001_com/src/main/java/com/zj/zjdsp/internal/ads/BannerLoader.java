/*
 * Loads banner ads through the shared request path of its base classes and shows the first
 * returned advert inside a caller-supplied container. Load results reach the banner listener
 * through onLoadSuccess and onLoadError, so showBanner only has something to show after a
 * successful load has filled adList.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.adcontainer.BannerAdView;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.BannerAdApi;
import com.zj.zjdsp.internal.error.AdErrors;

import java.util.List;

/**
 * 横幅广告加载器
 */
public class BannerLoader extends BiddingLoader implements BannerAdApi {
    /**
     * Copied into the advert policy's debugMode at show time, so it must be set before showBanner
     * to take effect.
     */
    public boolean autoRefresh = true;
    public final ZjDspBannerAdListener listener;

    public BannerLoader(Activity activity, String adId, ZjDspBannerAdListener adListener) {
        super(activity, adId, "Banner");
        this.listener = adListener;
    }

    @Override
    public void loadAd() {
        loadAdDefault();
    }

    @Override
    public void onLoadSuccess() {
        if (listener != null) {
            listener.onBannerAdLoaded();
        }
    }

    @Override
    public void onLoadError(ZjDspAdError error) {
        if (listener != null) {
            listener.onBannerAdError(error);
        }
    }

    @Override
    public void showBanner(ViewGroup bannerViewContainer) {
        if (bannerViewContainer == null) {
            if (listener != null) listener.onBannerAdError(AdErrors.CONTAINER_EMPTY);
            return;
        }
        // Reads the list once into a local; null or empty means nothing has been loaded, which is
        // reported as AD_EXPIRED.
        List<Advert> adverts = adList;
        if (adverts == null || adverts.isEmpty()) {
            if (listener != null) listener.onBannerAdError(AdErrors.AD_EXPIRED);
            return;
        }
        Advert advert0 = adverts.get(0);
        advert0.policy.debugMode = autoRefresh;
        BannerAdView bannerAdView = new BannerAdView(advert0, activityRef, listener);
        // Attaches the win and loss prices set through setPrices, or zeros if they were never set.
        bannerAdView.setBidParams(buildPriceParams());
        bannerAdView.createContent(getActivity());
        bannerAdView.show(bannerViewContainer);
    }

    @Override
    public void setAutoRefresh(boolean isAutoRefresh) {
        this.autoRefresh = isAutoRefresh;
    }

}
