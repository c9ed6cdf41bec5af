/*
 * A ViewPager whose height follows its current page. onMeasure measures the child at the current
 * item index with unlimited height and then fixes the pager to exactly that height. With no child
 * at that index, the incoming height spec is used unchanged.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

//给ViewPager配置不同页面的不同高度
public class CustomizeViewpager extends ViewPager {
    public CustomizeViewpager(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(getCurrentItem());
        if ((view != null)) {
            // UNSPECIFIED lets the child report its full content height. If the content is 480 px
            // tall, the pager becomes exactly 480 px tall.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomizeViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
