/*
 * Null-tolerant helpers: a null activity counts as finishing, and parseLong gives 0 for null,
 * non-numeric or out-of-range text.
 */
package plugin.novel.lib.utils;

import android.app.Activity;

public final class NovelStringUtils {
    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The number, or 0 when the text is none. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
