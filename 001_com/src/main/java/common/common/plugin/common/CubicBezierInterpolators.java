/*
 * Creates an easing curve from (0,0) to (1,1) shaped by two cubic Bézier control points.
 */
package common.common.plugin.common;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class CubicBezierInterpolators {
    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }
}
