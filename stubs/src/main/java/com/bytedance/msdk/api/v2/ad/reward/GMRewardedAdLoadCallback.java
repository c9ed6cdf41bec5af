// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a listener.
package com.bytedance.msdk.api.v2.ad.reward;

import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {

    void onRewardVideoLoadFail(@NonNull AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
