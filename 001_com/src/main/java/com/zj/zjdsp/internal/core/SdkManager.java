package com.zj.zjdsp.internal.core;

/**
 * The SDK's settings.
 */
public class SdkManager {

    public static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public boolean debug;

    public boolean isDebug() {
        return debug;
    }
}
