/*
 * Implements every LifecycleListener callback with an empty body, so a subclass overrides only the
 * events it needs. Any callback it does not override, such as page turns or theme changes, is
 * ignored.
 */
package novel.reader.lite.bridge.callback;

import android.content.Context;
import android.view.View;

public class LifecycleAdapter implements LifecycleListener {
    @Override
    public void onActivityCreate(Context activity) {
    }

    @Override
    public void onActivityStart(Context activity) {
    }

    @Override
    public void onActivityResume(Context activity) {
    }

    @Override
    public void onActivityPause(Context activity) {
    }

    @Override
    public void onActivityStop(Context activity) {
    }

    @Override
    public void onActivityDestroy(Context activity) {
    }

    @Override
    public void onTurnPage(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
    }

    @Override
    public void onAdViewShowChange(String module, View adView, boolean show) {
    }

    @Override
    public void onThemeChange(int themeId) {
    }
}
