/*
 * Base for the plug-in's screens. onCreate stores the application context that the resource, theme
 * and data helpers read. onPostCreate paints the status bar, and finish plays the closing
 * animations saved by setPendingTransition. Subclasses override onNightModeChanged and call the
 * drag background methods in pairs.
 */
package plugin.novel.lib.business.common.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.searchbox.reader.ReaderPluginApi;

import novel.core.app.reader.res.utils.NovelResourceUtils;
import novel.core.app.theme.utils.NovelThemeUtils;

/** The plug-in's screens: its transitions, status bar, night mode and the drag background. */
public class BaseActivity2 extends Activity {
    private int closeEnterAnim;
    private int closeExitAnim;
    private boolean defaultStatusBarEnabled = true;
    private Drawable windowBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored on every screen creation; NovelResourceUtils, NovelThemeUtils and
        // NovelDataManager read it and need it set first.
        NovelResourceUtils.context = getApplicationContext();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // setDefaultStatusBarEnabled(false) only works if it is called before this point, for
        // instance in a subclass's onCreate.
        if (defaultStatusBarEnabled) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    /** The plug-in runs once the host has handed in its reader API. */
    public boolean isInitSuccess() {
        return ReaderPluginApi.getInstance() != null;
    }

    public void setDefaultStatusBarEnabled(boolean enabled) {
        defaultStatusBarEnabled = enabled;
    }

    /** Animates this opening now, and keeps the closing pair for finish(). */
    public void setPendingTransition(int openEnter, int openExit, int closeEnter, int closeExit) {
        overridePendingTransition(openEnter, openExit);
        closeEnterAnim = closeEnter;
        closeExitAnim = closeExit;
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish so it applies to this closing; if
        // setPendingTransition was never called, both ids are 0.
        super.finish();
        overridePendingTransition(closeEnterAnim, closeExitAnim);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for configuration changes the activity declares that it handles itself.
        onNightModeChanged(NovelThemeUtils.isNightMode());
    }

    public void onNightModeChanged(boolean isNightMode) {
    }

    /** Shows the color behind the panel that is dragged down. */
    public void updateDragBackgroundColor(int color) {
        // The original background is saved only once, so repeated color updates cannot replace it
        // with a ColorDrawable.
        if (windowBackground == null) {
            windowBackground = getWindow().getDecorView().getBackground();
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void restoreDragBackgroundColor() {
        if (windowBackground != null) {
            getWindow().setBackgroundDrawable(windowBackground);
        }
    }
}
