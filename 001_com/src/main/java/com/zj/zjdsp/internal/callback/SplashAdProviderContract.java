/*
 * Fetches a splash ad and shows it in a container, either as two calls or in one fetchAndShow
 * call; setters cover close delay, caching, mute, skip and sound.
 */
package com.zj.zjdsp.internal.callback;

import android.view.ViewGroup;

/**
 * 开屏广告 API
 */
public interface SplashAdProviderContract extends BiddingAdApi {
    void fetchAd();

    void showAd(ViewGroup container);

    void fetchAndShow(ViewGroup container);

    void setCloseDelay(int delaySeconds);

    void setCacheEnabled(boolean cacheEnabled);

    void setMuteEnabled(boolean enabled);

    void setSkipEnabled(boolean enabled);

    void setSoundEnabled(boolean enabled);
}
