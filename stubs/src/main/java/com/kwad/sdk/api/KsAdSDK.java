// Stand-in for the Kuaishou ad SDK (content union), an ad service that can't be had here: the SDK's entry; it keeps the
// configuration it was started with.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    public static Context context;
    public static SdkConfig config;
    public static boolean personalRecommend = true;

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.context = context;
        KsAdSDK.config = config;
    }

    public static void setPersonalRecommend(boolean enabled) {
        personalRecommend = enabled;
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
