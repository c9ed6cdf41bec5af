// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: loads the requested number of native express ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import stand.ads.StandInAd;

public class GMUnifiedNativeAd {

    public final Context context;
    public final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        StandInAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdLoadedFail(new AdError(40006, "广告位为空"));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 1; i <= slot.adCount; i++) {
                ads.add(new GMNativeAd(context, adUnitId + "-" + i));
            }
            callback.onAdLoaded(ads);
        });
    }
}
