/*
 * Animates one heart view: start adds the child at the parent's bottom right, builds a random
 * cubic curve upward from there, and runs a 0 to 1 animator that moves the child along the curve
 * while growing and fading it. When the animator ends the child is removed from the parent, so
 * each call holds the view for one run only.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 爱心沿贝塞尔曲线上飘并淡出，结束后移除
 */
public class HeartAnimator extends HeartAnimation {

    private Random random = new Random();

    public HeartAnimator(HeartAnimationFactory factory) {
        super(factory);
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        // These are RelativeLayout params, so the bottom and right alignment rules take effect
        // only when parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(factory.heartWidth, factory.heartHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = factory.offsetX;
        parent.addView(child, params);

        int length = factory.animLength;
        Path path = new Path();
        path.moveTo(0, 0);
        // The curve starts at the view's resting spot and ends length pixels above it, since
        // negative y is up; the control points sit at one and two thirds of the height with random
        // x, and the end x is halved so it drifts less.
        path.cubicTo(randomOffset(), -length / 3f, randomOffset(), -length * 2 / 3f, randomOffset() / 2f, -length);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] point = new float[2];
        // Start scale is smallSize over heartWidth, for example 10 over 40 gives 0.25.
        final float startScale = (float) factory.smallSize / factory.heartWidth;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(factory.animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(pathMeasure.getLength() * fraction, point, null);
                child.setTranslationX(point[0]);
                child.setTranslationY(point[1]);
                // Grows by five times the fraction past the start scale, capped at 1; from 0.25 it
                // reaches full size at fraction 0.15, early in the flight.
                float scale = Math.min(1f, startScale + fraction * 5);
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setAlpha(1f - fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(child);
            }
        });
        animator.start();
    }

    /**
     * Returns a whole number from minus offsetRange to offsetRange inclusive, for example range 20
     * gives 41 possible values; a negative range makes nextInt throw.
     */
    private float randomOffset() {
        return random.nextInt(factory.offsetRange * 2 + 1) - factory.offsetRange;
    }
}
