// Stand-in for the Lottie animation view (not served): an ImageView that keeps the name of the animation it
// plays and draws none.
package com.baidu.searchbox.novel.common.ui.bdview.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public String animation;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        animation = assetName;
    }
}
