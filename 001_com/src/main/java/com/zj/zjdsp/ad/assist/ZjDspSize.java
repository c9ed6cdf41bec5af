/*
 * Immutable width and height pair, readable as final fields or through the getters; no conversion
 * to pixels happens here.
 */
package com.zj.zjdsp.ad.assist;

/**
 * 广告尺寸，单位 dp
 */
public class ZjDspSize {
    public final int width;
    public final int height;

    public ZjDspSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
