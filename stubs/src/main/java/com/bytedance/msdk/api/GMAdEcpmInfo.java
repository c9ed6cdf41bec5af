// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: the shown ad's network, bidding type and price.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {

    public final String adNetworkRitId;
    public final int reqBiddingType;
    public final String preEcpm;

    public GMAdEcpmInfo(String adNetworkRitId, int reqBiddingType, String preEcpm) {
        this.adNetworkRitId = adNetworkRitId;
        this.reqBiddingType = reqBiddingType;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
