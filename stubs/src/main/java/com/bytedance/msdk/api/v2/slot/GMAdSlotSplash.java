// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: one request's options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {

    public final int[] imageAdSize;
    public final boolean splashPreLoad;
    public final int timeOut;
    public final boolean muted;
    public final boolean bidNotify;
    public final boolean splashShakeButton;

    GMAdSlotSplash(Builder builder) {
        imageAdSize = builder.imageAdSize;
        splashPreLoad = builder.splashPreLoad;
        timeOut = builder.timeOut;
        muted = builder.muted;
        bidNotify = builder.bidNotify;
        splashShakeButton = builder.splashShakeButton;
    }

    public static class Builder {
        int[] imageAdSize;
        boolean splashPreLoad;
        int timeOut;
        boolean muted;
        boolean bidNotify;
        boolean splashShakeButton;

        public Builder setImageAdSize(int width, int height) {
            imageAdSize = new int[]{width, height};
            return this;
        }

        public Builder setSplashPreLoad(boolean splashPreLoad) {
            this.splashPreLoad = splashPreLoad;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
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
            this.splashShakeButton = splashShakeButton;
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}
