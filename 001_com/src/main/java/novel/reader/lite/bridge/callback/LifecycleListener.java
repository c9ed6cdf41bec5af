/*
 * Declares nine callbacks: six for activity steps from create to destroy, then page turns with the
 * old and new page and chapter indexes, ad view visibility per module, and theme changes by id.
 */
package novel.reader.lite.bridge.callback;

import android.content.Context;
import android.view.View;

/** The reader activity's lifecycle, as the host hands it to the plug-in. */
public interface LifecycleListener {
    void onActivityCreate(Context activity);
    void onActivityStart(Context activity);
    void onActivityResume(Context activity);
    void onActivityPause(Context activity);
    void onActivityStop(Context activity);
    void onActivityDestroy(Context activity);
    void onTurnPage(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex);
    void onAdViewShowChange(String module, View adView, boolean show);
    void onThemeChange(int themeId);
}
