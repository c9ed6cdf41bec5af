/*
 * Loads the slot's content page through ContentVideoLoader, forwards success and errors to a
 * ZjNewsListener, and keeps the loaded ad so it can be shown at once into a container and hidden
 * later.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentVideo;
import com.zj.zjsdk.ad.ZjNewsListener;

/**
 * Loads the slot's news feed (a content page) and, given a container id, shows it there.
 */
public class NewsAdLoader {

    public final Activity activity;
    public final String adId;
    public final ZjNewsListener listener;
    public String userId;
    public ZjContentVideo.ContentVideoAd ad;

    public NewsAdLoader(Activity activity, String adId, ZjNewsListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        // Container id 0 means load only; the page is not placed anywhere.
        loadAd(0);
    }

    public void loadAd(final int containerId) {
        ContentVideoLoader loader = new ContentVideoLoader(adId, new ZjContentVideo.LoadListener() {
            @Override
            public void onZjAdLoadSuccess(ZjContentVideo.ContentVideoAd contentVideoAd) {
                ad = contentVideoAd;
                listener.onSuccess();
                if (containerId != 0) {
                    // Shown right after onSuccess; the activity must be a FragmentActivity or the
                    // cast throws.
                    ad.showAd(((FragmentActivity) activity).getSupportFragmentManager(), containerId);
                }
            }

            @Override
            public void onZjAdLoadError(ZjAdError error) {
                listener.onZjAdError(error);
            }
        });
        loader.prepare();
        // ContentVideoLoader reports to the listener above within load(), so on success ad is set
        // before loadAd returns.
        loader.load();
    }

    public void hideAd() {
        // Does nothing before a successful load.
        if (ad != null) {
            ad.hideAd();
        }
    }
}
