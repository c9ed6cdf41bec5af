/*
 * Lets the caller set the app ID that an ad loader uses.
 */
package com.zj.zjdsp.internal.callback;

public interface AdLoadApi {
    void setAppId(String appId);
}
