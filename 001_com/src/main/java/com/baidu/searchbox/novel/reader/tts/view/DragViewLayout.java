/*
 * Lets the user drag its first child downward. Downward moves are taken from the children when the
 * listener allows dragging. The child follows the finger through translationY. On release, it
 * either reports a close or snaps back. The listener hears each offset and the release decision.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** Holds a panel that can be dragged down; a drag past a quarter of its height closes it. */
public class DragViewLayout extends FrameLayout {
    public interface OnCloseListener {
        boolean isDragEnabled();
        void onDragOffsetChanged(int topOffset);
        void onRelease(int topOffset, boolean close);
    }

    private OnCloseListener listener;
    private int topMinValue;
    private float downY;
    private int topOffset;

    public DragViewLayout(Context context) {
        super(context);
    }

    public void setTopMinValue(int topMinValue) {
        this.topMinValue = topMinValue;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /** Puts the panel back at the top. */
    public void initLayout() {
        topOffset = 0;
        getChildAt(0).setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Takes the gesture only on a MOVE below the DOWN point, so taps and upward moves still
        // reach the children.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > 0
                && listener != null && listener.isDragEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View panel = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is the finger's travel since DOWN, floored at topMinValue. For
                // example, down at 100 and now at 160 gives 60, while moving above 100 with
                // topMinValue 0 gives 0.
                topOffset = Math.max(topMinValue, Math.round(event.getY() - downY));
                panel.setTranslationY(topOffset);
                listener.onDragOffsetChanged(topOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold uses integer division: a height of 800 gives 200, so an offset of
                // 201 closes and 200 snaps back.
                if (topOffset > getHeight() / 4) {
                    listener.onRelease(topOffset, true);
                } else {
                    initLayout();
                    listener.onDragOffsetChanged(0);
                }
                return true;
            default:
                return false;
        }
    }
}
