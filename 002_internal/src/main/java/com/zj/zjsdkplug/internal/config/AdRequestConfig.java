package com.zj.zjsdkplug.internal.config;

/**
 * A rewarded request: sound, and the server-side reward check's user and data.
 */
public class AdRequestConfig {

    public boolean volumeOn;
    public boolean serverVerify;
    public int serverVersion;
    public String userId;
    public String customData;
}
