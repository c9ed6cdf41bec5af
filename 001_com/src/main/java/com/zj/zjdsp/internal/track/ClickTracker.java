/*
 * Touch listener that records a view's size and the last press and release points, both relative
 * to the view and on screen, in a map that callers copy for click reporting.
 */
package com.zj.zjdsp.internal.track;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录点击的按下、抬起坐标，随点击上报
 */
public class ClickTracker implements View.OnTouchListener {
    public final Map<String, Object> trackData = new HashMap<>();

    public void setViewSize(int width, int height) {
        trackData.put("width", width);
        trackData.put("height", height);
    }

    public void onTouchDown(float x, float y, int screenX, int screenY) {
        trackData.put("down_x", (int) x);
        trackData.put("down_y", (int) y);
        // The on-screen value adds the view's screen origin to the local point truncated to int. A
        // view at (100, 200) touched at (10.7, 5.2) gives down_x 10, down_screen_x 110 and
        // down_screen_y 205.
        trackData.put("down_screen_x", screenX + (int) x);
        trackData.put("down_screen_y", screenY + (int) y);
    }

    public void onTouchUp(float x, float y, int screenX, int screenY) {
        trackData.put("up_x", (int) x);
        trackData.put("up_y", (int) y);
        trackData.put("up_screen_x", screenX + (int) x);
        trackData.put("up_screen_y", screenY + (int) y);
    }

    /**
     * Values persist between gestures, so a press with no release yet still carries the previous
     * up_* keys.
     */
    public Map<String, Object> getTrackData() {
        return new HashMap<>(trackData);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setViewSize(v.getWidth(), v.getHeight());
            onTouchDown(event.getX(), event.getY(), locations[0], locations[1]);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchUp(event.getX(), event.getY(), locations[0], locations[1]);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
