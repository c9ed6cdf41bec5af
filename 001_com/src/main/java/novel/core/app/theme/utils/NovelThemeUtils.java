/*
 * Reports night mode from the night bits of the stored application context's uiMode, and false
 * until BaseActivity2 has stored a context.
 */
package novel.core.app.theme.utils;

import android.content.res.Configuration;

import novel.core.app.reader.res.utils.NovelResourceUtils;

public final class NovelThemeUtils {
    public static boolean isNightMode() {
        return NovelResourceUtils.context != null && (NovelResourceUtils.context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
