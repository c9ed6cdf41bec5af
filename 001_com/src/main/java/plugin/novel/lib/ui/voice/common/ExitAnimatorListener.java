/*
 * Calls the activity's close when the slide-out animator ends. Animator also reports an end after
 * a cancel, so a cancelled slide-out still closes.
 */
package plugin.novel.lib.ui.voice.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/** Closes the player when its slide-out ends. */
public class ExitAnimatorListener extends AnimatorListenerAdapter {
    public final NovelVoicePlayerActivity activity;

    public ExitAnimatorListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.close();
    }
}
