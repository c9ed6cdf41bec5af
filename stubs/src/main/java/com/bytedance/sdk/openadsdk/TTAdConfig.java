// Stand-in for the Pangle (ByteDance) ad SDK, an ad service that can't be had here: the start-up configuration.
package com.bytedance.sdk.openadsdk;

/**
 * build() copies the builder's fields into a new config, keeping the varargs network-type array
 * itself; TTAdSdk.start() succeeds only if appId is non-empty.
 */
public class TTAdConfig {

    public final String appId;
    public final int[] directDownloadNetworkType;
    public final boolean debug;
    public final TTCustomController customController;
    public final String data;

    TTAdConfig(Builder builder) {
        appId = builder.appId;
        directDownloadNetworkType = builder.directDownloadNetworkType;
        debug = builder.debug;
        customController = builder.customController;
        data = builder.data;
    }

    public static class Builder {
        String appId;
        int[] directDownloadNetworkType;
        boolean debug;
        TTCustomController customController;
        String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... directDownloadNetworkType) {
            this.directDownloadNetworkType = directDownloadNetworkType;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
