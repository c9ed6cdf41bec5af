/*
 * Loads a banner for a slot through the network the slot names and shows it as soon as it is
 * loaded. load() resolves the slot and builds an event callback that turns network events into
 * ZjAdListener calls. It then creates the network banner with this loader as its load listener, so
 * onAdLoaded or onAdLoadFailed comes back here.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdkplug.internal.banner.BaseBannerAd;
import com.zj.zjsdkplug.internal.banner.GoogleBannerAd;
import com.zj.zjsdkplug.internal.banner.GroMoreBannerAd;
import com.zj.zjsdkplug.internal.banner.QqBannerAd;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.params.AdParams;

/**
 * Loads the slot's banner into the container and shows it once loaded.
 */
public class BannerAdLoader extends AdCoreBase implements AdLoadListener {

    public final Activity activity;
    public final ViewGroup container;
    public final ZjUser user;
    public final ZjAdListener listener;
    public BaseBannerAd banner;

    public BannerAdLoader(Activity activity, String adId, ViewGroup container, ZjUser user, ZjAdListener listener) {
        super(adId);
        this.activity = activity;
        this.container = container;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void load() {
        // prepare() runs only when the slot is not yet known, so a caller that already prepared
        // skips a second lookup.
        if (adInfo == null) {
            prepare();
        }
        if (adInfo == null) {
            listener.onZjAdError(new ZjAdError(999001, "广告位未配置"));
            return;
        }
        AdParams params = new AdParams();
        // The slot's refresh setting, 0 when absent.
        params.refreshInterval = adInfo.settings.getInt("refresh", 0);
        AdEventCallback callback = new AdEventCallback() {
            @Override
            public void onAdShow(AdInfo adInfo) {
                listener.onZjAdShow();
            }

            // Both show and exposure map to onZjAdShow, so a network reporting both gives the app
            // two show calls.
            @Override
            public void onAdExposure(AdInfo adInfo, Object extra) {
                listener.onZjAdShow();
            }

            @Override
            public void onAdClick(AdInfo adInfo) {
                listener.onZjAdClicked();
            }

            @Override
            public void onAdShowFail(AdInfo adInfo, int code, String msg) {
                listener.onZjAdError(new ZjAdError(code, msg));
            }
        };
        switch (adInfo.network) {
            case "gdt":
                banner = new QqBannerAd(this, activity, adId, adInfo, callback, container, params);
                break;
            case "gromore":
                banner = new GroMoreBannerAd(this, activity, adId, adInfo, callback, container, params);
                break;
            case "admob":
                banner = new GoogleBannerAd(this, activity, adId, adInfo, callback, container, params);
                break;
            default:
                // An unknown network fails with 999002 with its name appended.
                listener.onZjAdError(new ZjAdError(999002, "不支持的渠道：" + adInfo.network));
                return;
        }
        // banner is assigned before loading starts, which keeps it set when onAdLoaded calls
        // showAd().
        banner.loadAd();
    }

    @Override
    public void onAdLoaded(AdInfo adInfo, Object ad) {
        listener.onZjAdLoaded();
        // The app hears of the load before the banner is shown.
        banner.showAd();
    }

    @Override
    public void onAdLoadFailed(AdInfo adInfo, int code, String msg) {
        // A load failure passes the network's code and message on unchanged.
        listener.onZjAdError(new ZjAdError(code, msg));
    }
}
