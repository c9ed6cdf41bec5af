/*
 * Starts the ad SDK by initializing its singleton manager and registering an activity tracker.
 * getVer returns a fixed version string.
 */
package com.zj.zjdsp;

import android.content.Context;

import com.zj.zjdsp.internal.core.SdkManager;
import com.zj.zjdsp.internal.util.ActivityTracker;

/**
 * SDK 入口：先 init，再用各广告加载器请求广告
 */
public class ZjDspSdk {

    public static String getVer() {
        return "1.0.0";
    }

    /**
     * @param debug 调试时打印异常
     * @param psr   个性化推荐：1 开启，0 关闭（随广告请求发送）
     */
    public static void init(Context context, String appId, boolean debug, int psr) {
        // The application context is passed on, so the singletons never keep the caller's
        // Activity.
        SdkManager.getInstance().init(context.getApplicationContext(), appId, debug, psr);
        ActivityTracker.getInstance().register(context.getApplicationContext());
    }
}
