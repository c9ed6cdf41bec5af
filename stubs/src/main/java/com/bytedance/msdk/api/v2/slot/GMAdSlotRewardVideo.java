// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: one request's options.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/**
 * build() copies the builder's options into a new request; an unset user id or custom data stays
 * null, and unset flags stay false.
 */
public class GMAdSlotRewardVideo {

    public final String userID;
    public final boolean muted;
    public final boolean bidNotify;
    public final Map<String, String> customData;

    GMAdSlotRewardVideo(Builder builder) {
        userID = builder.userID;
        muted = builder.muted;
        bidNotify = builder.bidNotify;
        customData = builder.customData;
    }

    public static class Builder {
        String userID;
        boolean muted;
        boolean bidNotify;
        Map<String, String> customData;

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            this.customData = customData;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
