// Stand-in for the Mintegral ad SDK, an ad service that can't be had here: keeps the configuration and the COPPA flag it was started with.
package com.mbridge.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    public Map<String, String> config;
    public Context context;
    public boolean coppa;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setConsentStatus(Context context, int status) {
    }

    public void setCoppaStatus(Context context, boolean coppa) {
        this.coppa = coppa;
    }

    public void setUserPrivateInfoType(Context context, String key, int status) {
    }

    public void init(Map<String, String> config, Context context) {
        this.config = config;
        this.context = context;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
    }
}
