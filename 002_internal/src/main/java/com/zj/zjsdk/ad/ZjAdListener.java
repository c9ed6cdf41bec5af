/*
 * Events of a plain ad such as a banner: loaded, failed, shown and clicked.
 */
package com.zj.zjsdk.ad;

public interface ZjAdListener {

    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    void onZjAdClicked();
}
