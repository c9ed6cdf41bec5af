/*
 * Screen metrics read from the resources' DisplayMetrics: size in pixels, and dip/pixel conversion
 * by the density factor.
 */
package com.zj.zjsdkplug.internal.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class DisplayUtils {

    public static Pair<Integer, Integer> getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Not rounded: at density 2.75, 10 dip gives 27.5 px, and pxToDip(27.5) gives back 10.
     */
    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
