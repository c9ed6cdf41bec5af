/*
 * Banner container: createContent builds a full-size image with a close button in the top-end
 * corner. show puts that view into a host ViewGroup and reports the exposure, and close removes it
 * again. When advert.policy.debugMode is true, show schedules refresh after refreshSeconds.
 * refresh loads a fresh banner through a new BannerLoader and shows it in the same container only
 * if this view still owns it. The container field serves as the showing flag: close and refresh
 * both depend on it being non-null.
 */
package com.zj.zjdsp.internal.adcontainer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.ads.BannerLoader;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.closebutton.CloseView;

import java.lang.ref.WeakReference;

/**
 * 横幅：广告图放进容器；自动刷新时每 refreshSeconds 秒请求下一条换上
 */
public class BannerAdView extends AdContext {
    /**
     * App callbacks; these also receive the events of any banner loaded by refresh, which are
     * forwarded here.
     */
    public final ZjDspBannerAdListener listener;
    public ViewGroup container;

    public BannerAdView(Advert advert, WeakReference<Activity> activityRef, ZjDspBannerAdListener listener) {
        super(advert, activityRef);
        this.listener = listener;
    }

    @Override
    public void createContent(final Activity activity) {
        FrameLayout layout = new FrameLayout(activity);
        // The image fills the frame; -1, -1 is MATCH_PARENT in both directions.
        View image = createImage(activity, advert.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerAdClick();
                // Click data comes from the tracker attached in createImage; no download listener
                // is passed for banners.
                performClick(activity, clickTracker.getTrackData(), null);
            }
        });
        layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
        CloseView closeView = new CloseView(activity);
        // Keeps the CloseView's own width and height but pins it to the top-end corner of the
        // frame.
        closeView.setLayoutParams(new FrameLayout.LayoutParams(closeView.getLayoutParams().width,
                closeView.getLayoutParams().height, Gravity.TOP | Gravity.END));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        closeView.show();
        layout.addView(closeView);
        view = layout;
    }

    /**
     * Requires createContent to have run first, because view is added here; removeAllViews clears
     * anything else in the host, including a previous banner.
     */
    public void show(ViewGroup container) {
        this.container = container;
        container.removeAllViews();
        // Full width with wrap-content height (-1, -2).
        container.addView(view, new ViewGroup.LayoutParams(-1, -2));
        // reportShow sends at most once, but onBannerAdShow fires on every call to show.
        reportShow();
        listener.onBannerAdShow();
        if (advert.policy.debugMode) {
            // Posted on the view, so it runs on the UI thread; with refreshSeconds 30 it fires
            // after 30000 ms.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, advert.policy.refreshSeconds * 1000L);
        }
    }

    public void refresh() {
        final Activity activity = activityRef.get();
        // Stops when the banner was closed (container is null) or the Activity is gone or
        // finishing, so no load starts for a dead screen.
        if (container == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Captures the container now, so a late load result can tell whether this banner was
        // closed or replaced in the meantime.
        final ViewGroup target = container;
        // A one-element array lets the anonymous listener reach the loader, which is assigned in
        // the same statement that creates the listener.
        final BannerLoader[] next = new BannerLoader[1];
        next[0] = new BannerLoader(activity, advert.adId, new ZjDspBannerAdListener() {
            @Override
            public void onBannerAdLoaded() {
                // Shows the new banner only if this view still owns the same container; after
                // close(), container is null and the result is dropped.
                if (container == target) {
                    next[0].showBanner(target);
                }
            }

            @Override
            public void onBannerAdShow() {
                listener.onBannerAdShow();
            }

            @Override
            public void onBannerAdClick() {
                listener.onBannerAdClick();
            }

            @Override
            public void onBannerAdClose() {
                listener.onBannerAdClose();
            }

            @Override
            public void onBannerAdError(ZjDspAdError error) {
                listener.onBannerAdError(error);
            }
        });
        // The follow-up loader copies this ad's app id and receives debugMode as its auto-refresh
        // flag.
        next[0].setAppId(advert.appId);
        next[0].setAutoRefresh(advert.policy.debugMode);
        next[0].loadAd();
    }

    /**
     * The null check means a second close neither removes the view again nor repeats
     * onBannerAdClose.
     */
    public void close() {
        if (container != null) {
            container.removeView(view);
            container = null;
            listener.onBannerAdClose();
        }
    }
}
