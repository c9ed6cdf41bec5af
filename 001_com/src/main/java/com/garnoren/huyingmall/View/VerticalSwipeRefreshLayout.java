/*
 * Pull-to-refresh layout that stops taking over a gesture once it has moved far enough sideways,
 * leaving horizontal drags to its children.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downX;
    private int touchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once horizontal travel from the down point exceeds the scaled touch slop plus 80
                // pixels, it declines to intercept; otherwise the usual refresh handling decides.
                if (Math.abs(event.getX() - downX) > touchSlop + 80) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
