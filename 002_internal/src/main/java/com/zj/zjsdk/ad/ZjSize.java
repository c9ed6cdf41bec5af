package com.zj.zjsdk.ad;

/**
 * A wanted ad size in dp.
 */
public class ZjSize {

    public final float width;
    public final float height;

    public ZjSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }
}
