/*
 * Loads a banner ad, shows it in a container view, and toggles auto refresh.
 */
package com.zj.zjdsp.internal.callback;

import android.view.ViewGroup;

/**
 * Banner 广告 API
 */
public interface BannerAdApi extends BiddingAdApi {
    void loadAd();

    void showBanner(ViewGroup container);

    void setAutoRefresh(boolean autoRefresh);
}
