package plugin.novel.lib.business.common.utils;

import android.os.SystemClock;

public final class NovelClickUtils {
    public static long lastClickTime;

    /** True for a click within the milliseconds of the last one that went through. */
    public static boolean isFastClick(long millis) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < millis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
