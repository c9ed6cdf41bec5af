/*
 * Scales each ViewPager page horizontally around its outer edge as it slides away, and declares
 * the click callback that LiveBanner uses.
 */
package com.garnoren.huyingmall.View.banner.trnsform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 手风琴切换效果：页面从一侧折叠
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        // Example: at position -0.3 the page pivots on its left edge at 0.7 scale; at 0.3 it
        // pivots on its right edge, also at 0.7.
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
