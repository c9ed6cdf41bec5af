// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: the Pangle options.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {

    public final int[] directDownloadNetworkType;
    public final String data;

    GMPangleOption(Builder builder) {
        directDownloadNetworkType = builder.directDownloadNetworkType;
        data = builder.data;
    }

    public static class Builder {
        int[] directDownloadNetworkType;
        String data;

        /**
         * The flag is dropped in this stub; the real builder keeps it, like the texture-view flag.
         */
        public Builder setAllowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int[] directDownloadNetworkType) {
            this.directDownloadNetworkType = directDownloadNetworkType;
            return this;
        }

        public Builder setIsUseTextureView(boolean isUseTextureView) {
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption(this);
        }
    }
}
