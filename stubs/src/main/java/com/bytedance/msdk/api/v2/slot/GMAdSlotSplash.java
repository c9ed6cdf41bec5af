// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: one request's options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {

    public final int[] imageAdSize;
    public final boolean muted;
    public final boolean bidNotify;

    GMAdSlotSplash(Builder builder) {
        imageAdSize = builder.imageAdSize;
        muted = builder.muted;
        bidNotify = builder.bidNotify;
    }

    public static class Builder {
        int[] imageAdSize;
        boolean muted;
        boolean bidNotify;

        public Builder setImageAdSize(int width, int height) {
            imageAdSize = new int[]{width, height};
            return this;
        }

        /**
         * Preload, timeout and shake-button settings are dropped in this stub; the real builder
         * keeps them for the request.
         */
        public Builder setSplashPreLoad(boolean splashPreLoad) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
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

        public Builder setSplashShakeButton(boolean splashShakeButton) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}
