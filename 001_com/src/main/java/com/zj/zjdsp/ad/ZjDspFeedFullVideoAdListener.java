/*
 * Reports a full-video render result: the view with its size, or the view with an error.
 */
package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspFeedFullVideoAdListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, ZjDspAdError error);
}
