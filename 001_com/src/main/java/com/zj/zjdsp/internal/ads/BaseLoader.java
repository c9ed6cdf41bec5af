/*
 * Builds the request parameters for an ad slot, sends them through HttpClient and parses the reply
 * into adverts that subclasses read from adList. Subclasses supply onLoadSuccess and onLoadError,
 * which requestAd calls from the HTTP callback. The Activity is held weakly, so getActivity can
 * return null once it is gone.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.advert.AdParser;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.AdLoadApi;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.net.HttpClient;
import com.zj.zjdsp.internal.request.HttpRequest;
import com.zj.zjdsp.internal.core.SdkManager;
import com.zj.zjdsp.internal.util.DeviceInfoProvider;
import com.zj.zjdsp.internal.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 广告加载器基类
 */
public abstract class BaseLoader implements AdLoadApi {
    /**
     * Replaced only by a non-empty parse result; an empty reply or a network failure leaves the
     * previous list in place.
     */
    public List<Advert> adList;
    /**
     * Per-loader app id; when null or empty, buildParams falls back to the one held by SdkManager.
     */
    public String appId = null;
    public WeakReference<Activity> activityRef;
    public final String adId;
    public final String adType;

    public BaseLoader(Activity activity, String adId, String adType) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        this.adType = adType;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public abstract void onLoadError(ZjDspAdError error);

    public abstract void onLoadSuccess();

    /**
     * Both this method and request pass 5 as the request count to requestAd.
     */
    public void loadAdDefault() {
        requestAd(null, 5);
    }

    public void loadAd(int requestCount) {
        requestAd(null, requestCount);
    }

    public void request(HashMap<String, Object> dataMap) {
        requestAd(dataMap, 5);
    }

    // 请求广告。
    public void requestAd(HashMap<String, Object> dataMap, int requestCount) {
        HttpRequest httpRequest = new HttpRequest(buildParams(dataMap), requestCount, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String content) {
                // For example, a reply yielding two adverts stores both and calls onLoadSuccess; a
                // reply yielding none reports NO_AD.
                List<Advert> adList0 = AdParser.parseAdverts(content, appId, adId, adType);
                if (adList0.size() > 0) {
                    adList = adList0;
                    onLoadSuccess();
                } else {
                    onLoadError(AdErrors.NO_AD);
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, @Nullable Throwable e) {
                onLoadError(AdErrors.NETWORK_ERROR);
                Logger.error("Req", "req error", e);
            }
        });
        HttpClient.execute(httpRequest);
    }

    /**
     * Later puts win on clashing keys: caller entries in dataMap override ad_id, ad_type, appid
     * and psr, and the device parameters override both.
     */
    public HashMap<String, Object> buildParams(HashMap<String, Object> dataMap) {
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("ad_id", adId);
        objectMap.put("ad_type", adType);
        objectMap.put("appid", TextUtils.isEmpty(appId) ? SdkManager.getInstance().getAppId() : appId);
        objectMap.put("psr", String.valueOf(SdkManager.getInstance().getPsr()));

        if (dataMap != null) {
            objectMap.putAll(dataMap);
        }
        objectMap.putAll(DeviceInfoProvider.getInstance().getDeviceParams());
        return objectMap;
    }

    @Override
    public void setAppId(String testAppId) {
        this.appId = testAppId;
    }

}
