// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: the start-up configuration it was given, and the
// mediation config, which arrives on the main thread after it is first waited for.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stand.ads.StandInAd;

public class GMMediationAdSdk {

    public static Context context;
    public static GMAdConfig config;
    public static boolean configLoaded;
    public static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        GMMediationAdSdk.context = context;
        GMMediationAdSdk.config = config;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        StandInAd.post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback waiting : new ArrayList<>(callbacks)) {
                waiting.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
