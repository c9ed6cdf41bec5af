/*
 * Defines the base for heart animations: a subclass implements start to place a child view in a
 * parent and animate it, reading all sizes and timing from a shared HeartAnimationFactory. The
 * factory's create copies five pixel values from its arguments and reads two more from the styled
 * attributes, falling back to defaults.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.garnoren.huyingmall.R;

/**
 * 点赞爱心动画
 */
public abstract class HeartAnimation {

    protected final HeartAnimationFactory factory;

    public HeartAnimation(HeartAnimationFactory factory) {
        this.factory = factory;
    }

    public abstract void start(View child, ViewGroup parent);

    /**
     * 动画参数：偏移范围、初始大小、起点偏移、爱心宽高、飘动高度和时长
     */
    public static class HeartAnimationFactory {
        public int offsetRange;
        public int smallSize;
        public int offsetX;
        public int heartHeight;
        public int heartWidth;
        public int animLength;
        public int animDuration;

        public static HeartAnimationFactory create(TypedArray a, int offsetRange, int smallSize, int offsetX, int heightPx, int widthPx) {
            HeartAnimationFactory factory = new HeartAnimationFactory();
            factory.offsetRange = offsetRange;
            factory.smallSize = smallSize;
            factory.offsetX = offsetX;
            factory.heartHeight = heightPx;
            factory.heartWidth = widthPx;
            // Defaults to eight heart heights when the attribute is absent, so a 40 px tall heart
            // travels 320 px; the duration defaults to 3000 ms.
            factory.animLength = a.getDimensionPixelOffset(R.styleable.HeartLayout_animLength, heightPx * 8);
            factory.animDuration = a.getInteger(R.styleable.HeartLayout_animDuration, 3000);
            return factory;
        }
    }
}
