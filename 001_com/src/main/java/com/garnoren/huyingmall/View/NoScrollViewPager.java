/*
 * A ViewPager whose swipe paging can be switched on or off with setScroll, and which starts with
 * it off. When off, it never intercepts touches, so its children receive them. Its own
 * onTouchEvent then consumes the event without paging.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts as false, so paging by touch stays off until setScroll(true) is called.
     */
    private boolean scrollEnable = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is off, this returns true to consume the event without passing it to the
        // ViewPager's paging logic.
        return !scrollEnable || super.onTouchEvent(event);
    }

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean isScroll){
        this.scrollEnable = isScroll;
    }
}
