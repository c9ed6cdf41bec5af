/*
 * A text tip placed horizontally in proportion to progress.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A tip that stands over the seek bar's thumb. */
public class SeekBarTipView extends TextView {
    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves across the parent's width minus its own: parent 500, tip 100 and progress 30 of 60
     * give 200.
     */
    public void updatePosition(int progress, int total) {
        int room = ((View) getParent()).getWidth() - getWidth();
        setTranslationX((float) room * progress / total);
    }

    public void setTipText(String text) {
        setText(text);
    }
}
