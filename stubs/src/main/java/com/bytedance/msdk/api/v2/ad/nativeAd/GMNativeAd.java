// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a native express ad: rendering makes a plain labelled view
// (answered on the main thread), shown when attached; its "关闭" button is the dislike.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import stand.ads.StandInAd;

public class GMNativeAd {

    public final Context context;
    public final String label;
    public GMDislikeCallback dislikeCallback;
    public GMNativeExpressAdListener listener;
    public View expressView;

    public GMNativeAd(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        StandInAd.post(() -> {
            expressView = StandInAd.view(context, "GroMore " + label, listener::onAdClick, () -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣");
                }
            });
            expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(-1, -2);
        });
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * No price comes with the stand-in's ads.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
        expressView = null;
    }
}
