/*
 * Interstitial container: a frame with the ad image and a close button, shown inside a plain
 * Dialog. showDialog must follow createContent because it sets view as the dialog content. After
 * that, dialog is non-null, which the click handlers rely on. Each exit shown here, whether the
 * close button or an image click, ends in dialog.dismiss(), and the dismiss listener then reports
 * onInterstitialAdClose.
 */
package com.zj.zjdsp.internal.adcontainer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.closebutton.CloseView;

import java.lang.ref.WeakReference;

/**
 * 插屏：对话框里的广告图和关闭按钮
 */
public class InterstitialAdView extends AdContext {
    public final ZjDspInterstitialAdListener listener;
    public Dialog dialog;

    public InterstitialAdView(Advert advert, WeakReference<Activity> activityRef, ZjDspInterstitialAdListener listener) {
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
                listener.onInterstitialAdClick();
                performClick(activity, clickTracker.getTrackData(), null);
                // Dismissing after the click closes the interstitial, so the close callback
                // follows the click callback.
                dialog.dismiss();
            }
        });
        layout.addView(image, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        CloseView closeView = new CloseView(activity);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // show() is called only when advert.policy.allowClick is true; the close view is added to
        // the layout either way.
        if (advert.policy.allowClick) {
            closeView.show();
        }
        layout.addView(closeView);
        view = layout;
    }

    /**
     * Expects createContent to have set view; a new Dialog is created on each call.
     */
    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onInterstitialAdClose();
            }
        });
        dialog.show();
        // Exposure is reported after the dialog appears; onInterstitialAdShow fires on every call,
        // although reportShow sends only once.
        reportShow();
        listener.onInterstitialAdShow();
    }
}
