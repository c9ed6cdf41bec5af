/*
 * Full-screen video feed ad handle: listener, render, optional dimmed background, and the ad view.
 */
package com.zj.zjdsp.ad;

import android.view.View;

public interface ZjDspFeedFullVideoAd {
    void setAdListener(ZjDspFeedFullVideoAdListener listener);

    void render();

    void isDimBehind(boolean dimBehind);

    View getAdView();
}
