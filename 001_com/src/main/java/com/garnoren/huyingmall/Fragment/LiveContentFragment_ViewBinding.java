/*
 * Connects LiveContentFragment's view fields to the inflated layout and wires the to-top button,
 * and unbind reverses this. The constructor looks up each required view by id and casts it to the
 * field's declared type. The button gets a debounced click handler that calls onViewClicked.
 * unbind sets every field to null, which the fragment's callbacks test to tell that the views are
 * gone, and it removes the button's listener.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.youth.banner.Banner;

public class LiveContentFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are already cleared.
     */
    private LiveContentFragment target;

    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View ivToTopView;

    @UiThread
    public LiveContentFragment_ViewBinding(final LiveContentFragment target, View source) {
        this.target = target;

        View view;
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        // Looked up once and used for both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
        target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
        ivToTopView = view;
        // The debouncing listener collapses rapid repeated taps into one call of onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.tvNoAnchor = Utils.findRequiredViewAsType(source, R.id.tv_no_anchor, "field 'tvNoAnchor'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.lvBanner = Utils.findRequiredViewAsType(source, R.id.lv_banner, "field 'lvBanner'", LiveBanner.class);
        target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
        target.tvHotSell = Utils.findRequiredViewAsType(source, R.id.tv_hot_sell, "field 'tvHotSell'", TextView.class);
        target.llHeadView = Utils.findRequiredViewAsType(source, R.id.ll_head_view, "field 'llHeadView'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.nsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'nsc'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveContentFragment target = this.target;
        // A second call throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoods = null;
        target.ivToTop = null;
        target.swipeRefreshLayout = null;
        target.tvLoading = null;
        target.tvNoAnchor = null;
        target.banner = null;
        target.lvBanner = null;
        target.rvLive = null;
        target.tvHotSell = null;
        target.llHeadView = null;
        target.rlContent = null;
        target.nsc = null;

        // Removing the listener drops the anonymous handler, which holds a reference to the
        // fragment.
        ivToTopView.setOnClickListener(null);
        ivToTopView = null;

    }
}
