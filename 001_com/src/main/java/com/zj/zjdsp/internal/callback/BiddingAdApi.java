/*
 * Adds bidding to ad loading: reads the ad's price, sets prices, and reports exposure failures
 * with a code and reason.
 */
package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;

public interface BiddingAdApi extends AdLoadApi {
    int getPrice();

    void setPrices(int transPrice, int losePrice);

    void reportExposureFailed(int errCode, AdExposureFailedReason reason);
}
