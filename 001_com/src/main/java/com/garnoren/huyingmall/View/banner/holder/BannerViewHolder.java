/*
 * Supplies LiveBanner with one page view per data item. LiveBanner calls createView, then
 * displayImage with that item's index.
 */
package com.garnoren.huyingmall.View.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图条目：创建视图并显示第position项
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void displayImage(Context context, int position, T data);
}
