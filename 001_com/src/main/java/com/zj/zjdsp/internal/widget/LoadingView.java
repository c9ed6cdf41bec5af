/*
 * Progress bar with a background color parsed from a string. Color.parseColor throws
 * IllegalArgumentException for strings it cannot parse.
 */
package com.zj.zjdsp.internal.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context, String colorHex, boolean indeterminate) {
        super(context);
        setBackgroundColor(Color.parseColor(colorHex));
        setIndeterminate(indeterminate);
    }
}
