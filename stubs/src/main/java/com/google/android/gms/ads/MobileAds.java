// Stand-in for Google Mobile Ads, an ad service that can't be had here: keeps what it was started with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static Context context;
    public static boolean sameAppKey;
    public static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        MobileAds.context = context;
    }

    public static void enableSameAppKey(boolean enabled) {
        sameAppKey = enabled;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
