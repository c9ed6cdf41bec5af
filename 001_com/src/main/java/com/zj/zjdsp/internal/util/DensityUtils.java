/*
 * Converts between dp and px using the display density from WindowManager, treating a density of
 * zero or less as 1. Both directions add 0.5 to round, but only pxToDp truncates the result to an
 * int.
 */
package com.zj.zjdsp.internal.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        final float scale = getDensity(context);
        return scaleToPixels(scale, dp);
    }

    public static int pxToDp(Context context, float px) {
        final float scale = getDensity(context);
        return scaleToDp(scale, px);
    }

    public static int scaleToDp(float scale, float px) {
        // Example: density 2.0 and 31 px give 15.5 + 0.5 = 16.0, which truncates to 16 dp.
        return (int) (px / (scale <= 0 ? 1 : scale) + 0.5f);
    }

    public static float scaleToPixels(float scale, float dp) {
        // Returns a float with 0.5 already added, for example 10 dp at density 3 gives 30.5, so a
        // caller that truncates gets a rounded value.
        return dp * (scale <= 0 ? 1 : scale) + 0.5f;
    }

    public static float getDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        return scale;
    }
}
