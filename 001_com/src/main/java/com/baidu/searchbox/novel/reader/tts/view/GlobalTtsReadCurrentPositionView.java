/*
 * A text view that becomes visible on request and can hide itself after a delay.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Tells where the reading is, for a while; a tap on it leads there. */
public class GlobalTtsReadCurrentPositionView extends TextView {
    private final Runnable dismiss = this::dismiss;

    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubText(String text) {
        setText(text);
    }

    /**
     * Cancels any pending hide first, so calling again restarts the timer. With dismissAfter
     * false, the view stays shown until dismiss is called.
     */
    public void showFor(int millis, boolean dismissAfter) {
        setVisibility(VISIBLE);
        removeCallbacks(dismiss);
        if (dismissAfter) {
            postDelayed(dismiss, millis);
        }
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
