package com.zj.zjsdkplug.internal.core;

/**
 * A v1 ad with its network's price and the auction's notices.
 */
public interface AdDisplay {

    int getEcpm();

    int getWinPrice();

    void sendBidNotification(boolean win, int maxPrice, int price, int platformId, int reason);

    String getAdId();
}
