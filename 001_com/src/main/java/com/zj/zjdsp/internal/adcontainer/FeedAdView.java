/*
 * Feed container that builds a vertical card: a 180 dp image, then title and description text
 * views. A click anywhere on the card goes through performClick with the tracked touch data. A
 * one-shot global layout listener waits until the card is shown with a positive height, then
 * removes itself. If advert.policy.debugMode is true, it then reports the exposure.
 */
package com.zj.zjdsp.internal.adcontainer;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.util.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * 信息流：图片、标题、描述；显示出来后上报曝光
 */
public class FeedAdView extends AdContext {
    public final ZjDspFeedAdListener listener;
    public final ZjDspFeedAd feedAd;

    public FeedAdView(Advert advert, WeakReference<Activity> activityRef, ZjDspFeedAdListener listener, ZjDspFeedAd feedAd) {
        super(advert, activityRef);
        this.listener = listener;
        this.feedAd = feedAd;
    }

    @Override
    public void createContent(final Activity activity) {
        // Builds only once: repeated calls keep the existing view, and a null Activity produces no
        // view.
        if (view != null || activity == null) {
            return;
        }
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 180 dp is converted to pixels for the device, for example 540 px at density 3.0.
        layout.addView(createImage(activity, advert.image), new LinearLayout.LayoutParams(-1, (int) DensityUtils.dpToPx(activity, 180)));
        TextView title = new TextView(activity);
        title.setText(advert.title);
        layout.addView(title);
        TextView desc = new TextView(activity);
        desc.setText(advert.desc);
        layout.addView(desc);
        // Card-level touches go to the same tracker the image already uses from createImage, so
        // taps anywhere on the card are recorded.
        layout.setOnTouchListener(clickTracker);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick(activity, clickTracker.getTrackData(), null);
            }
        });
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout callbacks also fire while the card is not yet visible; the isShown and
                // height checks skip those, and removing the listener makes the check pass only
                // once.
                if (layout.isShown() && layout.getHeight() > 0) {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (advert.policy.debugMode) {
                        reportShow();
                    }
                }
            }
        });
        view = layout;
    }
}
