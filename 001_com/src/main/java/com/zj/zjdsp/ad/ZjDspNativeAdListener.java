/*
 * Native ad events: show, click, failure with a ZjDspAdError, and the opening and closing of a
 * download-confirm dialog.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspNativeAdListener {
    void onAdShow(ZjDspNativeAd ad);

    void onAdClicked(ZjDspNativeAd ad);

    void onAdFail(ZjDspNativeAd ad, ZjDspAdError error);

    void onDownloadConfirmDialogShow();

    void onDownloadConfirmDialogDismiss();
}
