/*
 * Starts a Mini ad for the H5 bridge. It builds a MiniAd from the Activity, code ID and extra
 * value, calls prepare and then load, and forwards only errors to the AdCallback as onZjAdError
 * events.
 */
package com.zj.zjsdkplug.internal.h5ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdkplug.internal.adapter.AdCoreBase;
import com.zj.zjsdkplug.internal.ad.MiniAd;
import com.zj.zjsdkplug.internal.callback.AdCallback;

import java.lang.ref.WeakReference;

/**
 * Mini广告的加载装置
 */
public class MiniAdLoader {

    /**
     * Activity 的弱引用
     */
    public final WeakReference<Activity> activityRef;
    /**
     * 广告代码位
     */
    public final String codeId;
    public final String extra;
    /**
     * 回调接口
     */
    public final AdCallback callback;

    public MiniAdLoader(WeakReference<Activity> activityRef, String codeId, String extra, AdCallback callback) {
        this.activityRef = activityRef;
        this.codeId = codeId;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * 加载广告
     */
    public void load() {
        // The MiniAd is held only in this local variable. Its listener handles nothing but errors,
        // so no success, show or close event reaches the callback from here.
        AdCoreBase interstitialAd = new MiniAd(activityRef.get(), codeId, extra, new ZjMiniListener() {
            @Override
            public void onZjAdError(ZjAdError error) {
                callback.onEvent("onZjAdError", error.getErrorMsg());
            }
        });
        // 初始化广告
        interstitialAd.prepare();
        // 加载广告
        interstitialAd.load();
    }
}
