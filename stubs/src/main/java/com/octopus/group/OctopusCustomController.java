// Stand-in for the Octopus ad SDK, an ad service that can't be had here: what the app lets the SDK use; each answer defaults to no.
package com.octopus.group;

public abstract class OctopusCustomController {

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUseGaid() {
        return false;
    }
}
