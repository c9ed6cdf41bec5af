package com.zj.zjsdkplug.internal.config.adapter;

import org.json.JSONObject;

/**
 * One network's account in the SDK's configuration: which network, its app id, name and key.
 */
public class AdapterConfig {

    public final String network;
    public final String appId;
    public final String appName;
    public final String appKey;
    public final String token;
    public final String signature;
    public final String checksum;

    public AdapterConfig(JSONObject json) {
        network = json.optString("network");
        appId = json.optString("appId");
        appName = json.optString("appName");
        appKey = json.optString("appKey");
        token = json.optString("token");
        signature = json.optString("signature");
        checksum = json.optString("checksum");
    }
}
