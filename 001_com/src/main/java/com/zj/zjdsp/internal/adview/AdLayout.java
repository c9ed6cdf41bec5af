/*
 * Full-screen H5 ad page: a vertical column with a 48 dp title bar above a JsWebView that fills
 * the rest. The web view is built with this layout. Its callbacks (notifyAdReward, notifyAdClick,
 * notifyAdSkip, notifyPageLoad, setTitle, setTitleText) are posted to the view's queue, so they
 * touch the title bar and AdLayoutListener on the UI thread. Touches are observed without being
 * consumed, so the ClickTracker can record coordinates. load, pause, resume, onBackPressed and
 * release pass straight to the web view.
 */
package com.zj.zjdsp.internal.adview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.track.ClickTracker;
import com.zj.zjdsp.internal.util.DensityUtils;
import com.zj.zjdsp.internal.web.JsWebView;
import com.zj.zjdsp.internal.web.WebTitleBarView;
import com.zj.zjdsp.internal.web.WebUrlHandler;

/**
 * H5 广告页：标题栏 + 带 "ZJSdk" 接口的网页；页面的调用转给 AdLayoutListener
 */
public class AdLayout extends FrameLayout {

    /**
     * Page events handled by whoever hosts this layout; closeAd also comes from the title bar's
     * close click and from a skip.
     */
    public interface AdLayoutListener {
        void onAdClicked();

        void onAdShown();

        void onError(int errorCode, String err);

        void onState(String state);

        void onRewarded(String reason);

        void closeAd();
    }

    public final Advert advert;
    public final AdLayoutListener listener;
    public final ClickTracker clickTracker = new ClickTracker();
    public final WebTitleBarView titleBar;
    public final JsWebView webView;

    /**
     * tbs is passed unchanged to JsWebView.
     */
    public AdLayout(Activity activity, Advert advert, boolean tbs, final AdLayoutListener listener) {
        super(activity);
        this.advert = advert;
        this.listener = listener;
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        titleBar = new WebTitleBarView(activity, (int) DensityUtils.dpToPx(activity, 48), new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.closeAd();
            }
        });
        column.addView(titleBar);
        webView = new JsWebView(activity, tbs, this);
        // Height 0 with weight 1 lets the page take all the height left below the title bar.
        column.addView(webView.getView(), new LinearLayout.LayoutParams(-1, 0, 1));
        addView(column, new LayoutParams(-1, -1));
    }

    /**
     * Loads advert.video.url, the same field VideoPlayer uses as its media source.
     */
    public void load() {
        webView.launchUrl(advert.video.url);
    }

    /**
     * Closes the page first, then destroys the web view.
     */
    public void release() {
        webView.onClose();
        webView.destroy();
    }

    /**
     * Returns the web view's answer to the back press unchanged to the host.
     */
    public boolean onBackPressed() {
        return webView.onBackPressed();
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    /**
     * Reveals the title bar's close button without waiting for a reward or the countdown.
     */
    public void onShowTimeout() {
        titleBar.showCloseButton();
    }

    public ClickTracker getTouchCoords() {
        return clickTracker;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        clickTracker.onTouch(this, ev);
        return false;
    }

    public void setTitleText(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                titleBar.setTitle(text);
            }
        });
    }

    /**
     * Passes secs to the title bar, and at 0 or below also reveals the close button; setTitle(3)
     * only updates the title, while setTitle(0) also shows the close button.
     */
    public void setTitle(final int secs) {
        post(new Runnable() {
            @Override
            public void run() {
                titleBar.setTitle(secs);
                if (secs <= 0) {
                    titleBar.showCloseButton();
                }
            }
        });
    }

    /**
     * Hands the URL to the external browser handler instead of loading it in this page, and always
     * reports it as handled.
     */
    public boolean launchUrl(String url) {
        WebUrlHandler.openInBrowser(url);
        return true;
    }

    /**
     * The close button appears together with the reward, then the raw json is passed to
     * onRewarded.
     */
    public void notifyAdReward(final String json) {
        post(new Runnable() {
            @Override
            public void run() {
                titleBar.showCloseButton();
                listener.onRewarded(json);
            }
        });
    }

    public void notifyAdClick() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        });
    }

    /**
     * A skip closes the ad the same way the title bar does, through closeAd.
     */
    public void notifyAdSkip(String json) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.closeAd();
            }
        });
    }

    /**
     * A finished page load counts as the ad being shown.
     */
    public void notifyPageLoad() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
            }
        });
    }
}
