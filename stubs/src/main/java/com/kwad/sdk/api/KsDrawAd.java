// Stand-in for the Kuaishou ad SDK (content union), an ad service that can't be had here: a draw (full-screen video feed) ad, a plain labelled view; it is shown when attached.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stand.ads.StandInAd;

public class KsDrawAd {

    public final long posId;
    public AdInteractionListener listener;

    public KsDrawAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        final View view = StandInAd.view(context, "Kuaishou " + posId, () -> listener.onAdClicked(), () -> {
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();
    }
}
