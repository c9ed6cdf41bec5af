// Stand-in for the Kuaishou ad SDK, an ad service that can't be had here: the start-up configuration.
package com.kwad.sdk.api;

public class SdkConfig {

    public final String appId;
    public final boolean showNotification;
    public final boolean debug;
    public final KsCustomController customController;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        showNotification = builder.showNotification;
        debug = builder.debug;
        customController = builder.customController;
    }

    public static class Builder {
        String appId;
        boolean showNotification;
        boolean debug;
        KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
