/*
 * Starts one of two novel SDKs with the given app id, chosen by NovelSdkSwitch: the com.iBookStar
 * YmConfig when useIBookStar() is true, the com.hzcj one otherwise. Both paths log failures with
 * the same message.
 */
package com.zj.zjsdkplug.internal.init;

import com.iBookStar.views.YmConfig;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.novel.config.NovelSdkSwitch;
import com.zj.zjsdkplug.internal.util.Logger;

public class YmNovelInitializer {
    public static final String TAG = "init";

    public static void initYmNovel(String appId) {
        if (NovelSdkSwitch.getInstance().useIBookStar()) {
            initYmNovelSdk(appId);
        } else {
            initHzcjNovel(appId);
        }
    }

    public static void initYmNovelSdk(String appId) {
        try {
            YmConfig.initNovel(ActivityTracker.getInstance().getContext(), appId);
        } catch (Throwable e) {
            Logger.error(TAG, "init Ym error", e);
        }
    }

    public static void initHzcjNovel(String appId) {
        try {
            // Fully qualified because this class has the same simple name, YmConfig, as the
            // imported one.
            com.hzcj.views.YmConfig.initNovel(ActivityTracker.getInstance().getContext(), appId);
        } catch (Throwable e) {
            Logger.error(TAG, "init Ym error", e);
        }
    }
}
