package com.zj.zjsdkplug.internal.config.adapter;

import org.json.JSONObject;

/**
 * One network's account in the SDK's configuration.
 */
public class AdapterConfig {

    public final String appId;
    public final String token;
    public final String signature;
    public final String checksum;

    public AdapterConfig(JSONObject json) {
        appId = json.optString("appId");
        token = json.optString("token");
        signature = json.optString("signature");
        checksum = json.optString("checksum");
    }
}
