/*
 * On the first layout pass, pads the player's back row by the system status bar height, unless the
 * activity uses its legacy status bar.
 */
package plugin.novel.lib.ui.voice.common;

import android.content.res.Resources;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/** Moves the back row below the status bar that the player draws under, once it is laid out. */
public class BackLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NovelVoicePlayerActivity activity;

    public BackLayoutGlobalLayoutListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        LinearLayout backLayout = NovelVoicePlayerActivity.getBackLayout(activity);
        // Removed first so the padding is applied once and not on every later layout.
        backLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen. The top padding is
        // replaced, not added to.
        if (id != 0 && !activity.legacyStatusBar) {
            backLayout.setPadding(backLayout.getPaddingLeft(), resources.getDimensionPixelSize(id),
                    backLayout.getPaddingRight(), backLayout.getPaddingBottom());
        }
    }
}
