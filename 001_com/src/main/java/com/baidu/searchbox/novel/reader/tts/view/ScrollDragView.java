/*
 * A FrameLayout that adds no behavior; it only passes context and XML attributes to its parent.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The player's background area. */
public class ScrollDragView extends FrameLayout {
    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
