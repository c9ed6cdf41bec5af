// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a listener.
package com.bytedance.msdk.api.v2.ad.splash;

import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {

    void onAdClicked();

    void onAdShow();

    void onAdShowFail(@NonNull AdError adError);

    void onAdSkip();

    void onAdDismiss();
}
