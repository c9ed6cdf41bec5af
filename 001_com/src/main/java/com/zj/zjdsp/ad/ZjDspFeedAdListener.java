/*
 * Receives a feed ad together with its view once rendering succeeds.
 */
package com.zj.zjdsp.ad;

import android.view.View;

public interface ZjDspFeedAdListener {
    void onFeedAdRenderSucceed(ZjDspFeedAd ad, View view);
}
