package com.zj.zjsdkplug.internal.bidding;

/**
 * A loaded ad that takes part in the mediation's auction with its network's price.
 */
public interface BiddableAd<T> {

    int getEcpm();

    int getWinPrice();

    void sendBidResult(boolean win, int lossPrice, int winPrice, int channel, int lossReason);
}
