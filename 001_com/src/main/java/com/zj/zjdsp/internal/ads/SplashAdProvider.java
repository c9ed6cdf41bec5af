/*
 * Loads a splash ad through the bidding loader and renders it into a host container with
 * SplashAdRenderer. There are two flows. fetchAd only loads, and a later showAd(container)
 * renders. fetchAndShow stores the container and renders as soon as the load succeeds. The
 * fetchOnly flag tells onLoadSuccess which flow is running. The display settings are copied onto
 * the first advert's policy at render time, so setters called before rendering take effect.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.adcontainer.SplashAdRenderer;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.SplashAdProviderContract;
import com.zj.zjdsp.internal.error.AdErrors;

/**
 * @see SplashAdRenderer
 */
public class SplashAdProvider extends BiddingLoader implements SplashAdProviderContract {

    public final ZjDspSplashAdListener listener;
    public final int timeoutMs;
    public boolean cacheEnabled = true;
    public int closeDelay = 15;
    public boolean muteEnabled = false;
    public boolean skipEnabled = true;
    public boolean soundEnabled = true;
    public ViewGroup container;
    public boolean fetchOnly;

    public SplashAdProvider(Activity context, String unitId,
            ZjDspSplashAdListener listener, int timeoutMs) {
        super(context, unitId, "Splash");
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void fetchAd() {
        // Loading only. onLoadSuccess reports loaded but does not render until showAd is called.
        this.fetchOnly = true;
        this.loadAdDefault();
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        renderSplash();
    }

    @Override
    public void fetchAndShow(ViewGroup container) {
        this.fetchOnly = false;
        // The container is stored before loading, because onLoadSuccess renders into it right
        // away.
        this.container = container;
        this.loadAdDefault();
    }

    @Override
    public void setCloseDelay(int delaySeconds) {
        this.closeDelay = delaySeconds;
    }

    @Override
    public void setCacheEnabled(boolean fileCache) {
        this.cacheEnabled = fileCache;
    }

    @Override
    public void setMuteEnabled(boolean enabled) {
        this.muteEnabled = enabled;
    }

    @Override
    public void setSkipEnabled(boolean enabled) {
        this.skipEnabled = enabled;
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    @Override
    public void onLoadSuccess() {
        if (adList == null || adList.isEmpty()) {
            if (listener != null) {
                listener.onSplashAdError(AdErrors.NO_AD);
            }
            return;
        }
        // An exception from the loaded callback or from rendering is logged and reported as NO_AD.
        try {
            if (listener != null) {
                listener.onSplashAdLoaded();
            }
            if (!fetchOnly) {
                renderSplash();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            if (listener != null) {
                listener.onSplashAdError(AdErrors.NO_AD);
            }
        }
    }

    @Override
    public void onLoadError(ZjDspAdError adError) {
        if (listener != null) {
            listener.onSplashAdError(adError);
        }
    }

    public final void renderSplash() {
        // Rendering with no adverts, for example calling showAd before fetchAd has succeeded, is
        // reported as AD_EXPIRED.
        if (adList == null || adList.isEmpty()) {
            if (listener != null) {
                listener.onSplashAdError(AdErrors.AD_EXPIRED);
            }
            return;
        }
        // A null container reports CONTAINER_EMPTY and nothing is rendered.
        if (container != null) {
            Advert ad = adList.get(0);
            ad.policy.showAdMark = cacheEnabled;
            ad.policy.refreshSeconds = closeDelay;
            ad.policy.allowClose = muteEnabled;
            ad.policy.allowClick = skipEnabled;
            ad.policy.debugMode = soundEnabled;
            SplashAdRenderer splashRenderer = new SplashAdRenderer(ad, activityRef, listener);
            // The order is: bid params first, then the content is built for the activity, then it
            // is attached to the container.
            splashRenderer.setBidParams(buildPriceParams());
            splashRenderer.createContent(getActivity());
            splashRenderer.render(container);
        } else {
            if (listener != null) {
                listener.onSplashAdError(AdErrors.CONTAINER_EMPTY);
            }
        }

    }

}
