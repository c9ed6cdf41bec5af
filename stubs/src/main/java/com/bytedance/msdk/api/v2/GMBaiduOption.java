// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: the Baidu options.
package com.bytedance.msdk.api.v2;

public class GMBaiduOption {

    public final String wxAppId;

    GMBaiduOption(Builder builder) {
        wxAppId = builder.wxAppId;
    }

    public static class Builder {
        String wxAppId;

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public GMBaiduOption build() {
            return new GMBaiduOption(this);
        }
    }
}
