/*
 * Splash container: a full-size image plus a skip label in the top-end corner, shown in a host
 * ViewGroup by render. render reports the exposure and starts a CountDownTimer2 that runs
 * refreshSeconds seconds with one-second ticks. Each tick writes the remaining whole seconds into
 * the skip label. Whichever comes first, a skip tap or the end of the timer, calls dismiss.
 * dismiss stops the timer, removes the view and reports the dismissal once.
 */
package com.zj.zjdsp.internal.adcontainer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.util.CountDownTimer2;

import java.lang.ref.WeakReference;

/**
 * 开屏：图片铺满容器，右上角跳过按钮倒计时，到时或跳过后关闭
 */
public class SplashAdRenderer extends AdContext {
    public final ZjDspSplashAdListener listener;
    public TextView skipView;
    public CountDownTimer2 timer;
    public ViewGroup container;

    public SplashAdRenderer(Advert advert, WeakReference<Activity> activityRef, ZjDspSplashAdListener listener) {
        super(advert, activityRef);
        this.listener = listener;
    }

    @Override
    public void createContent(final Activity activity) {
        FrameLayout layout = new FrameLayout(activity);
        View image = createImage(activity, advert.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClicked();
                performClick(activity, clickTracker.getTrackData(), null);
            }
        });
        layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
        skipView = new TextView(activity);
        skipView.setTextColor(Color.WHITE);
        // Half-transparent black (alpha 0x80) behind white text.
        skipView.setBackgroundColor(0x80000000);
        skipView.setPadding(24, 12, 24, 12);
        // When allowClick is false, the skip label is hidden and the splash ends only when the
        // timer runs out.
        skipView.setVisibility(advert.policy.allowClick ? View.VISIBLE : View.GONE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(skipView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view = layout;
    }

    /**
     * Must follow createContent; it clears the host, then sets the container that dismiss checks
     * later.
     */
    public void render(ViewGroup container) {
        this.container = container;
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        reportShow();
        listener.onSplashAdShow();
        timer = new CountDownTimer2(advert.policy.refreshSeconds * 1000L, 1000) {
            @Override
            public void onTick(long untilFinishedMillis) {
                // Rounds up to whole seconds: 4200 ms left shows 5, 5000 ms shows 5, and 1 ms
                // shows 1.
                skipView.setText("跳过 " + (untilFinishedMillis + 999) / 1000);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    public void dismiss() {
        // A null container means the splash was never rendered or is already dismissed. The check
        // keeps onSplashAdDismissed to one call when both the timer and a skip tap arrive, and it
        // avoids touching timer before render has created it.
        if (container == null) {
            return;
        }
        // Cancelling first stops a later onFinish from calling dismiss again.
        timer.cancel();
        container.removeView(view);
        container = null;
        listener.onSplashAdDismissed();
    }
}
