/*
 * Native ad that the app lays out itself: title, description, logo and image strings, a listener,
 * and bindView, which attaches the ad to a container along with the views that count as clicks.
 */
package com.zj.zjdsp.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ZjDspNativeAd {
    String getTitle();

    String getDesc();

    String getLogo();

    String getImage();

    void setAdListener(ZjDspNativeAdListener listener);

    void isDimBehind(boolean isDimBehind);

    boolean isExposureEnabled();

    void bindView(ViewGroup container, List<View> clickViews);
}
