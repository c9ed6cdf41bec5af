// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: one request's options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {

    public final int[] imageAdSize;
    public final int adCount;
    public final boolean bidNotify;

    GMAdSlotNative(Builder builder) {
        imageAdSize = builder.imageAdSize;
        adCount = builder.adCount;
        bidNotify = builder.bidNotify;
    }

    public static class Builder {
        int[] imageAdSize;
        int adCount = 1;
        boolean bidNotify;

        /**
         * Style type and shake-view size are dropped in this stub; the real builder keeps them for
         * the request.
         */
        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            imageAdSize = new int[]{width, height};
            return this;
        }

        public Builder setShakeViewSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
