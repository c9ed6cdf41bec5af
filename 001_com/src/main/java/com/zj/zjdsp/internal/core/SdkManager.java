/*
 * Process-wide holder for the values passed to init(). The getters return null, false or 0 until
 * init() runs, and each later init() overwrites all four values.
 */
package com.zj.zjdsp.internal.core;

import android.content.Context;

public class SdkManager {
    public static final SdkManager INSTANCE = new SdkManager();
    public String appId;
    public Context context;
    public boolean debug;
    public int psr;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Other classes read the context from here, so init() must run before any download controller
     * or device info is created.
     */
    public void init(Context context, String appId, boolean debug, int psr) {
        this.context = context;
        this.appId = appId;
        this.debug = debug;
        this.psr = psr;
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
