// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: what the app lets the networks use; each answer defaults to no.
package com.bytedance.msdk.api.v2;

import android.location.Location;

import java.util.List;

/**
 * Fixed answers unless a subclass overrides them: adult age group, personal ads limited, every
 * permission refused, and null for each identifier, list and location.
 */
public abstract class GMPrivacyConfig {

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }

    public boolean isLimitPersonalAds() {
        return true;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public GMLocation getTTLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public List<String> getDevImeis() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseMacAddress() {
        return false;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean appList() {
        return false;
    }

    public List<String> getAppList() {
        return null;
    }

    public Location getLocation() {
        return null;
    }
}
