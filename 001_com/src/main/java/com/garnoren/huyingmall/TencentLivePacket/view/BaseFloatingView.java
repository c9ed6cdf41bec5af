/*
 * Base for views that float in their own system window and can be dragged by touch. A subclass
 * calls showFloatingView or showFloatingViewSized to add a view through the WindowManager with
 * fixed flags, and removeFloatingView to take this view out. Touches on this view go to a
 * GestureDetector. onDown records the finger's raw screen position, and each onScroll shifts the
 * stored layout params by the change since the last event and updates the layout. Dragging
 * therefore works only after a show call has set layoutParams and windowManager.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseFloatingView extends FrameLayout implements GestureDetector.OnGestureListener {

    protected final Context context;

    protected WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public BaseFloatingView(Context context) {
        super(context);
        this.context = context;
        gestureDetector = new GestureDetector(context,this);

    }

    /**
     * Clears windowManager afterwards, so a second call does nothing.
     */
    protected void removeFloatingView(){
        if(windowManager!=null){
            windowManager.removeViewImmediate(this);
        }
        windowManager = null;
    }

    protected void showFloatingView(View view){
       showFloatingViewSized(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void showFloatingViewSized(View view,int width,int height){
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window type depends on the SDK level: above 24 it is TYPE_PHONE, otherwise
        // TYPE_TOAST.
        int type = Build.VERSION.SDK_INT > 24? WindowManager.LayoutParams.TYPE_PHONE:WindowManager.LayoutParams.TYPE_TOAST;

        layoutParams = new WindowManager.LayoutParams(type);
        // The window is not focusable, so key input stays with the window beneath it, and touches
        // outside it are still reported as ACTION_OUTSIDE.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        windowManager.addView(view,layoutParams);

    }

    private GestureDetector gestureDetector;
    private float lastRawX;
    private float lastRawY;

    @Override
    public boolean onDown(MotionEvent e) {
        lastRawX = e.getRawX();
        lastRawY = e.getRawY();
        // Returning true claims the gesture. onTouchEvent passes that result back, so later move
        // events reach onScroll.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        final float rawX = e2.getRawX();
        final float rawY = e2.getRawY();

        // The deltas come from raw screen coordinates, which do not shift when the window itself
        // moves. Example: last x 100 and now 112 give dx 12, so layoutParams.x grows by 12, with
        // the float truncated into the int field.
        float dx = rawX-lastRawX;
        float dy = rawY-lastRawY;

        layoutParams.x += dx;
        layoutParams.y += dy;
        windowManager.updateViewLayout(this,layoutParams);
        lastRawX = rawX;
        lastRawY = rawY;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public BaseFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gestureDetector = new GestureDetector(context,this);

    }

    public BaseFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        gestureDetector = new GestureDetector(context,this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return gestureDetector.onTouchEvent(event);
    }
}
