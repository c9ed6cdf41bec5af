// Stand-in for the xlx voice red-packet SDK, an ad service that can't be had here: one request for a user.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {

    public final String userId;
    public final String mediaUserId;
    public final String resourceId;
    public final String nickname;

    AdSlot(Builder builder) {
        userId = builder.userId;
        mediaUserId = builder.mediaUserId;
        resourceId = builder.resourceId;
        nickname = builder.nickname;
    }

    public static class Builder {
        String userId;
        String mediaUserId;
        String resourceId;
        String nickname;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder mediaUserId(String mediaUserId) {
            this.mediaUserId = mediaUserId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
