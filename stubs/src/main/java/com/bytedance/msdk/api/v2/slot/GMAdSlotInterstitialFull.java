// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: one request's options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {

    public final boolean muted;
    public final boolean bidNotify;

    GMAdSlotInterstitialFull(Builder builder) {
        muted = builder.muted;
        bidNotify = builder.bidNotify;
    }

    public static class Builder {
        boolean muted;
        boolean bidNotify;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(this);
        }
    }
}
