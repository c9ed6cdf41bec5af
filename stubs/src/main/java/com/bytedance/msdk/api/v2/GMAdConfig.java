// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: the start-up configuration.
package com.bytedance.msdk.api.v2;

/**
 * Holds the start-up options set through the nested Builder; build() copies each builder field
 * into a final field of a new config, so any option never set stays null or false.
 */
public class GMAdConfig {

    public final String appId;
    public final String appName;
    public final boolean debug;
    public final String publisherDid;
    public final GMPangleOption pangleOption;
    public final GMBaiduOption baiduOption;
    public final GMPrivacyConfig privacyConfig;

    GMAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
        publisherDid = builder.publisherDid;
        pangleOption = builder.pangleOption;
        baiduOption = builder.baiduOption;
        privacyConfig = builder.privacyConfig;
    }

    public static class Builder {
        String appId;
        String appName;
        boolean debug;
        String publisherDid;
        GMPangleOption pangleOption;
        GMBaiduOption baiduOption;
        GMPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            this.publisherDid = publisherDid;
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            this.pangleOption = pangleOption;
            return this;
        }

        public Builder setBaiduOption(GMBaiduOption baiduOption) {
            this.baiduOption = baiduOption;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
