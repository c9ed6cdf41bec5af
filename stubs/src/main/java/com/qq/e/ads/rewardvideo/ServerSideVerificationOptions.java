// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: the server-side reward check's data.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    public final String userId;
    public final String customData;

    ServerSideVerificationOptions(Builder builder) {
        userId = builder.userId;
        customData = builder.customData;
    }

    public static class Builder {
        String userId;
        String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
