/*
 * Banner ad lifecycle callbacks: loaded, shown, clicked, closed, and failed with a ZjDspAdError.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspBannerAdListener {
    void onBannerAdLoaded();

    void onBannerAdShow();

    void onBannerAdClick();

    void onBannerAdClose();

    void onBannerAdError(ZjDspAdError error);
}
