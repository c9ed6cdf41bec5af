package com.zj.zjsdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded native express ad: render() puts it into a container; the interaction listener hears
 * its render, show, click and close.
 */
public interface ZjNativeAd {

    int getECPM();

    void onResume();

    void onZjAdShow();

    void onZjAdError(ZjAdError error);

    void onZjAdLoaded();

    void onZjAdClicked();

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    View getExpressAdView();

    void render(ViewGroup container);

    interface FeedFullVideoAdInteractionListener {

        void onRenderFail(View view, ZjAdError error);

        void onRenderSuccess(View view, float width, float height);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onZjAdClose();
    }

    interface FeedVideoPlayListener {
    }
}
