/*
 * A ViewPager carousel with a dot indicator. Callers set the flags, then pass data and a
 * BannerViewHolder to setImages, which builds one clickable view per item. start then rebuilds the
 * dots, installs an adapter over those views and calls resume. resume, pause and release control
 * the self-posting task. autoPlay is read only in resume and bannerStyle only in start, while loop
 * and delayTime are read on each tick.
 */
package com.garnoren.huyingmall.View.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garnoren.huyingmall.View.banner.holder.BannerViewHolder;
import com.garnoren.huyingmall.View.banner.trnsform.AccordionTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：直播页轮播图，每页由BannerViewHolder创建
 */
public class LiveBanner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The adapter reads this list directly, so call start again after setImages changes it.
     */
    private final List<View> views = new ArrayList<>();
    private AccordionTransformer.OnItemClickListener listener;
    private boolean autoPlay;
    private boolean loop;
    /**
     * Milliseconds between automatic page changes.
     */
    private int delayTime = 3000;
    private int bannerStyle;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            // Example with 3 views: from item 2, next is 3. loop resets it to 0; without loop, 3
            // fails the check below and the chain stops.
            if (next == views.size() && loop) {
                next = 0;
            }
            if (next < views.size()) {
                viewPager.setCurrentItem(next);
                postDelayed(task, delayTime);
            }
        }
    };

    public LiveBanner(Context context) {
        this(context, null);
    }

    public LiveBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        // Added after the pager, so the dots draw on top of it at the bottom center.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 0：无指示器，其他：圆点指示器
     */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setTransformer(TransformerType type) {
        if (type == TransformerType.ACCORDION) {
            viewPager.setPageTransformer(false, new AccordionTransformer());
        }
    }

    public <T> void setImages(List<T> datas, BannerViewHolder<T> holder) {
        views.clear();
        for (int i = 0; i < datas.size(); i++) {
            // displayImage is called right after createView and gets the item's index and data but
            // not the view.
            View view = holder.createView(getContext());
            holder.displayImage(getContext(), i, datas.get(i));
            // A final copy of i, so each click listener reports its own index.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            views.add(view);
        }
    }

    public void setOnItemClickListener(AccordionTransformer.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void start() {
        indicator.removeAllViews();
        int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
        // When bannerStyle is 0 no dots are added, so selectIndicator has nothing to color.
        for (int i = 0; bannerStyle != 0 && i < views.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, dotSize, dotSize / 2, dotSize);
            indicator.addView(new View(getContext()), params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager does not fire onPageSelected for the first page, so the first dot is colored
        // here.
        selectIndicator(0);
        resume();
    }

    public void resume() {
        // Removing the task first stops repeated resume calls from stacking timers.
        removeCallbacks(task);
        if (autoPlay && views.size() > 1) {
            postDelayed(task, delayTime);
        }
    }

    public void pause() {
        removeCallbacks(task);
    }

    public void release() {
        removeCallbacks(task);
        listener = null;
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are half-transparent white.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }
}
