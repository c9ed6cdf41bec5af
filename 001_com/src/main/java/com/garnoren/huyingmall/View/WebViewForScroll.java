/*
 * WebView that holds a settable parent group reference and adjusts its scroll position when a
 * touch begins.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewForScroll extends WebView {
    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    private ViewGroup viewGroup;

    public WebViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewForScroll(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction()==MotionEvent.ACTION_DOWN){
            // When a touch starts at or above the top, the page moves down 1 pixel, so a gesture
            // never begins exactly at the top.
            if (getScrollY()<=0){
                scrollTo(0,1);
            }
        }

        return super.onTouchEvent(event);
    }
}
