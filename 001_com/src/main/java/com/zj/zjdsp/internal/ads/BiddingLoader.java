/*
 * Adds bidding support to the base loader: it exposes the first loaded advert's price and stores
 * win and loss prices that show-time views receive through buildPriceParams.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;
import android.util.Log;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.BiddingAdApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞价广告加载器
 */
public abstract class BiddingLoader extends BaseLoader implements BiddingAdApi {
    /**
     * Both stay 0 until setPrices is called.
     */
    public int transPrice;
    public int losePrice;

    public BiddingLoader(Activity activity, String adId, String adType) {
        super(activity, adId, adType);
    }

    /**
     * 成功/失败价格
     */
    @Override
    public void setPrices(int transPrice, int losePrice) {
        this.transPrice = transPrice;
        this.losePrice = losePrice;
    }

    @Override
    public void reportExposureFailed(int errCode, AdExposureFailedReason reason) {
        // Only logs the code and reason; nothing is sent.
        Log.d("DspHBLoader", "reportAdExposureFailed:" + errCode + "-" + reason);
    }

    @Override
    public int getPrice() {
        // Returns -1 when no advert is loaded, otherwise the first advert's price.
        List<Advert> adverts = adList;
        if (adverts != null && !adverts.isEmpty()) {
            return adList.get(0).price;
        }
        return -1;
    }

    /**
     * Sent under the keys trans_price and lose_ecpm.
     */
    public Map<String, Object> buildPriceParams(){
        HashMap<String, Object> priceMap = new HashMap<>();
        priceMap.put("trans_price", transPrice);
        priceMap.put("lose_ecpm", losePrice);
        return priceMap;
    }

}
