// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: a banner view that
// holds a plain labelled ad once loaded; it is exposed when it is attached.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stand.ads.StandInAd;

public class UnifiedBannerView extends FrameLayout {

    public final String posId;
    public final UnifiedBannerADListener listener;
    public int refresh;
    public DownloadConfirmListener downloadConfirmListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void loadAD() {
        StandInAd.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "广告位为空"));
                return;
            }
            removeAllViews();
            addView(StandInAd.view(getContext(), "GDT " + posId, listener::onADClicked, listener::onADClosed),
                    new LayoutParams(-1, -1));
            listener.onADReceive();
            if (isAttachedToWindow()) {
                listener.onADExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            listener.onADExposure();
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
