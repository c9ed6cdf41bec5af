/*
 * Converts dp to pixels with the system display density and rounds the result, so 3 dp at density
 * 2.75 gives 8.
 */
package novel.core.app.reader.res.utils;

import android.content.res.Resources;

public final class NovelDimenUtils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
