// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: the Pangle options.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {

    public final boolean allowShowNotify;
    public final int[] directDownloadNetworkType;
    public final boolean isUseTextureView;
    public final String data;

    GMPangleOption(Builder builder) {
        allowShowNotify = builder.allowShowNotify;
        directDownloadNetworkType = builder.directDownloadNetworkType;
        isUseTextureView = builder.isUseTextureView;
        data = builder.data;
    }

    public static class Builder {
        boolean allowShowNotify;
        int[] directDownloadNetworkType;
        boolean isUseTextureView;
        String data;

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int[] directDownloadNetworkType) {
            this.directDownloadNetworkType = directDownloadNetworkType;
            return this;
        }

        public Builder setIsUseTextureView(boolean isUseTextureView) {
            this.isUseTextureView = isUseTextureView;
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
