package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;

public interface BiddingAdApi extends AdLoadApi{

    /**
     * 获取竞价出价
     * @return 出价
     */
    int getBidPrice();

    /**
     * 设置竞价成功
     * @param secondPrice 第二出价
     * @param price 竞价成功价格
     */
    void setBidResult(int secondPrice, int price);

    /**
     * 设置竞价失败
     * @param secondPrice 第二出价
     * @param exposureFailedReason 竞价失败原因，参照 {@link AdExposureFailedReason}
     */
    void setBidFailed(int secondPrice, AdExposureFailedReason exposureFailedReason);

}
