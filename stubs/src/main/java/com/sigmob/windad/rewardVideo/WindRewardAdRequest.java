// Stand-in for the Sigmob ad SDK, an ad service that can't be had here: one request.
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {

    public final String placementId;
    public final String userId;
    public final Map<String, Object> options;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setEnableKeepOn(boolean enableKeepOn) {
    }
}
