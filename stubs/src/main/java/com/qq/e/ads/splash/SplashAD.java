// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: a splash ad,
// shown as a plain view in the given container.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import stand.ads.StandInAd;

public class SplashAD {

    public final Activity activity;
    public final String posId;
    public final SplashADListener listener;
    public ADRewardListener rewardListener;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean loaded;
    public boolean shown;
    public int winPrice = -1;
    public int lossPrice = -1;
    public int lossReason = -1;

    /**
     * fetchDelay is dropped here, unlike the GDT SDK, which uses it as the time limit for fetching
     * the splash ad.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void fetchAdOnly() {
        StandInAd.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "广告位为空"));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        present(container);
    }

    public void showFullScreenAd(ViewGroup container) {
        present(container);
    }

    private void present(ViewGroup container) {
        if (!isValid()) {
            listener.onNoAD(new AdError(4014, "广告未加载或已展示"));
            return;
        }
        shown = true;
        container.addView(StandInAd.view(container.getContext(), "GDT " + posId, listener::onADClicked,
                listener::onADDismissed), new ViewGroup.LayoutParams(-1, -1));
        // No countdown runs here, so onADTick is never called and onADDismissed comes only from
        // the view's close action. The GDT splash counts down, ticking as it goes, and dismisses
        // itself when the time runs out.
        listener.onADPresent();
        listener.onADExposure();
        if (rewardListener != null) {
            rewardListener.onReward(new HashMap<>());
        }
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossPrice = price;
        lossReason = reason;
    }
}
