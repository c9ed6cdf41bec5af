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

    public static void init(Context context, String appId) {
        SdkManager.getInstance().init(context.getApplicationContext(), appId);
        ActivityTracker.getInstance().register(context.getApplicationContext());
    }
}
