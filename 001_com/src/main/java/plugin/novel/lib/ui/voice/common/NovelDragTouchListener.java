/*
 * Set on a container, it forwards touches that land near bindView to that view, with the position
 * clamped onto the view.
 */
package plugin.novel.lib.ui.voice.common;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/**
 * Widens a view's touch area inside its container: a touch within dragSpan above or below it and scrollSpan
 * beside it goes to the view.
 */
public class NovelDragTouchListener implements View.OnTouchListener {
    public final NovelVoicePlayerActivity activity;
    public final View bindView;
    public final int dragSpan;
    public final int scrollSpan;

    public NovelDragTouchListener(NovelVoicePlayerActivity activity, View bindView, int dragSpan, int scrollSpan) {
        this.activity = activity;
        this.bindView = bindView;
        this.dragSpan = dragSpan;
        this.scrollSpan = scrollSpan;
    }

    @Override
    public boolean onTouch(View container, MotionEvent event) {
        // The offsets take bindView's left and top as being in the container's own coordinates.
        float x = event.getX() - bindView.getLeft();
        float y = event.getY() - bindView.getTop();
        if (x < -scrollSpan || x > bindView.getWidth() + scrollSpan || y < -dragSpan || y > bindView.getHeight() + dragSpan) {
            // Returning false leaves touches outside the widened box to the container.
            return false;
        }
        MotionEvent moved = MotionEvent.obtain(event);
        // Example: with left 40, width 200 and scrollSpan 20, a touch at x 30 gives -10, which is
        // inside the span and is clamped to 0. y is always set to the middle of the view.
        moved.setLocation(Math.max(0, Math.min(x, bindView.getWidth())), bindView.getHeight() / 2f);
        boolean handled = bindView.dispatchTouchEvent(moved);
        // Only the copy made by obtain is recycled; the original event stays with the caller.
        moved.recycle();
        return handled;
    }
}
