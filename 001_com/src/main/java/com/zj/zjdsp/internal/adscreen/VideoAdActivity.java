/*
 * Hosts an ad rendered by AdLayout. setupContent takes the Advert from the "data" intent extra,
 * builds the layout (telling it whether the optional WebView class is present), loads it and arms
 * a 15-second timeout. AdLayout reports back through AdLayoutListener: onAdShown marks the ad
 * shown and cancels the timeout, onRewarded marks the reward, onError reports to the controller
 * and closes, and onAdClicked forwards the touch data. closeAd reports skip and close events from
 * the controller's advert, notifies the controller, releases the layout and finishes the host
 * activity.
 */
package com.zj.zjdsp.internal.adscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.adcontainer.RewardVideoAdView;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.adview.AdLayout;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.notch.NotchListener;
import com.zj.zjdsp.internal.notch.NotchProperty;
import com.zj.zjdsp.internal.util.ThrowableUtils;

public class VideoAdActivity extends BaseAdActivity implements AdLayout.AdLayoutListener {
    public AdLayout adView;
    public Handler handler;
    /**
     * Set once the ad is shown. It gates forwarding pause and resume to the layout and the
     * close-time events.
     */
    public boolean resumed;
    public RewardVideoAdView adController;
    /**
     * Set by onRewarded. A rewarded close does not report a skip event.
     */
    public boolean skipped = false;

    @Override
    public void setupContent(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // May be null. Every later use is guarded.
        adController = RewardVideoAdView.getCurrent();
        Intent intent = activity.getIntent();

        // The Advert arrives as the Serializable "data" extra put there by
        // AdActivityLauncher.launchVideoAd.
        Advert advert = (Advert) intent.getSerializableExtra("data");

        adView = new AdLayout(activity, advert, isTbsAvailable(), this);
        setContent(adView);

        if (adView != null) {
            adView.load();
        }

        // 超时
        handler = new Handler(Looper.getMainLooper());
        // If onAdShown does not come within 15 s, onTimeout reports a network error.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, 15 * 1000);
    }

    @Override
    public void onAdClicked() {
        if (adController != null) {
            adController.showAdInternal(getActivity(), adView.getTouchCoords().getTrackData(), true);
        }
    }

    @Override
    public void onAdShown() {
        resumed = true;

        if (adController != null) {
            adController.onShow();
        }

        // avoid timeout error
        if (handler != null) {
            // Nulling the handler makes onTimeout and closeAd skip it later.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onError(int errorCode, String err) {
        if (adController != null) {
            adController.onShowError(new ZjDspAdError(errorCode, err));
        }
        closeAd();
    }

    @Override
    public void onState(String state) {
        // ignore
    }

    @Override
    public void onRewarded(String reason) {
        skipped = true;
        if (adController != null) {
            adController.onReward();
        }
    }

    @Override
    public void closeAd() {
        Advert data = currentAdData();
        // Events are reported only after the ad was shown, and skip only when no reward was given.
        if (data != null && resumed) {
            if (!skipped) {
                EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/skip", "skip");
            }
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/close_linear", "close_linear");
        }

        if (adController != null) {
            adController.onClose();
            adController = null;
        }

        if (handler != null) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Throwable e) {
                ThrowableUtils.printIfDebug(e);
            }
        }

        if (adView != null) {
            try {
                // The layout is released before its child views are removed. Any failure is
                // ignored so the activity still finishes.
                adView.release();
                adView.removeAllViews();
            } catch (Throwable ignored) {
            }

            adView = null;
        }

        getActivity().finish();
    }

    @Override
    public boolean onBackKey(int key) {
        if (key == KeyEvent.KEYCODE_BACK) {
            // The layout decides whether back is consumed. With no layout, back is swallowed.
            if (adView != null) {
                return adView.onBackPressed();
            }
            return true;
        }

        return super.onBackKey(key);
    }

    @Override
    public NotchListener createWindowListener() {
        return new NotchListener() {
            @Override
            public void onNotchInfo(NotchProperty notchProperty) {
                if (notchProperty.isNotch()) {
                    // The notch height is added to the existing top margin, and only when the
                    // layout params support margins.
                    ViewGroup.LayoutParams params = adView.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        int topMargin = ((ViewGroup.MarginLayoutParams) params).topMargin;
                        ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin + notchProperty.getMarginTop();
                        adView.setLayoutParams(params);
                    }
                }
            }
        };
    }

    @Override
    public boolean hasNotch() {
        // Returning false means onCreate registers no notch observer and wrapWithNotch returns
        // adView unwrapped, so the listener above goes unused.
        return false;
    }

    @Override
    public void pause() {
        // The layout is paused or resumed only after it has reported being shown.
        if (resumed && adView != null) {
            adView.pause();
        }
        super.pause();
    }

    @Override
    public void resume() {
        if (resumed && adView != null) {
            adView.resume();
        }
        super.resume();
    }

    public final Advert currentAdData() {
        return adController != null ? adController.advert : null;
    }

    public final void onTimeout() {
        // Cancels the timer and reports NETWORK_ERROR to the controller, then lets the layout
        // react. It does not close the screen itself.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (adController != null) {
            adController.onShowError(AdErrors.NETWORK_ERROR);
        }

        if (adView != null) {
            adView.onShowTimeout();
        }
    }
}
