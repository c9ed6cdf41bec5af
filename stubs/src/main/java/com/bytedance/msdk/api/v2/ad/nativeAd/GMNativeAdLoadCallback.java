// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: hears a native load.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMNativeAdLoadCallback {

    void onAdLoaded(@NonNull List<GMNativeAd> ads);

    void onAdLoadedFail(@NonNull AdError adError);
}
