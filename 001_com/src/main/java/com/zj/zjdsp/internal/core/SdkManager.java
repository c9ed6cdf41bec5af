package com.zj.zjdsp.internal.core;

import android.content.Context;

public class SdkManager {
    public static final SdkManager INSTANCE = new SdkManager();
    public String appId;
    public Context context;
    public boolean debug = false;
    public int psr = 1;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public int getPsr() {
        return psr;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
