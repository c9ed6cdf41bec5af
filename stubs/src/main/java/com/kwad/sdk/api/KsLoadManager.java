// Stand-in for the Kuaishou ad SDK (content union), an ad service that can't be had here: makes content pages and loads draw ads.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stand.ads.StandInAd;

public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene.posId);
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        StandInAd.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(40003, "广告位无效");
                return;
            }
            listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd(scene.posId)));
        });
    }

    public interface DrawAdListener {

        void onDrawAdLoad(List<KsDrawAd> ads);

        void onError(int code, String msg);
    }
}
