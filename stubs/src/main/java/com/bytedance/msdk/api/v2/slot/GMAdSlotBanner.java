// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: one request's options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {

    public final boolean muted;
    public final boolean bidNotify;

    GMAdSlotBanner(Builder builder) {
        muted = builder.muted;
        bidNotify = builder.bidNotify;
    }

    public static class Builder {
        boolean muted;
        boolean bidNotify;

        /**
         * Size and close-button flags are dropped here; the real builder keeps both for the
         * request.
         */
        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allowShowCloseBtn) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(this);
        }
    }
}
