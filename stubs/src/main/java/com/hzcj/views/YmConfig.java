// Stand-in for the hzcj novel SDK, a host program's reader that can't be had here: it keeps the app id
// it was started with.
package com.hzcj.views;

import android.content.Context;

public class YmConfig {

    public static Context context;
    public static String appId;

    public static void initNovel(Context context, String appId) {
        YmConfig.context = context;
        YmConfig.appId = appId;
    }
}
