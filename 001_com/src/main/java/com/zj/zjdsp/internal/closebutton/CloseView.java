/*
 * Places the close button as a 32 dp square in the top-end corner of a FrameLayout parent, inset
 * from the edges by half its size.
 */
package com.zj.zjdsp.internal.closebutton;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zj.zjdsp.internal.util.DensityUtils;

public class CloseView extends CloseButton {

    public CloseView(Context context) {
        super(context);
        int size = (int) DensityUtils.dpToPx(context, 32);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        // At density 2.0 the size is 64 px, so both margins are 32 px (16 dp).
        params.topMargin = size / 2;
        params.rightMargin = size / 2;
        setLayoutParams(params);
    }
}
