/*
 * Binds HomeFragment's views for ButterKnife. The constructor looks up each required view in the
 * inflated source, casts it into the fragment's fields and attaches debounced click listeners to
 * the search bar, back-to-top button and lottery image, all calling onViewClicked. The three
 * clickable views are kept so unbind can detach their listeners. unbind also nulls every bound
 * field, which is what the fragment's network callbacks check before touching views, and bindings
 * can be cleared only once.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the already-cleared marker.
     */
    private HomeFragment target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View searchView;

    private View toTopView;

    private View lotteryView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in the message.
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", TextView.class);
        View searchView = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(searchView, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        this.searchView = searchView;
        // Each click passes through the debouncing listener to the single onViewClicked method,
        // which switches on the view id.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View toTopView = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
        target.ivToTop = Utils.castView(toTopView, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
        this.toTopView = toTopView;
        toTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.svHomeContent = Utils.findRequiredViewAsType(source, R.id.sv_home_content, "field 'svHomeContent'", NestedScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tbvNotification = Utils.findRequiredViewAsType(source, R.id.tbv_notification, "field 'tbvNotification'", TextBannerView.class);
        View lotteryView = Utils.findRequiredView(source, R.id.iv_lottery, "field 'ivLottery' and method 'onViewClicked'");
        target.ivLottery = Utils.castView(lotteryView, R.id.iv_lottery, "field 'ivLottery'", ImageView.class);
        this.lotteryView = lotteryView;
        lotteryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling swipeRefreshLayout here is what makes the fragment's request callbacks return
        // early after unbinding.
        target.etSearchContent = null;
        target.llSearch = null;
        target.ivToTop = null;
        target.banner = null;
        target.rvOption = null;
        target.rvRecommend = null;
        target.svHomeContent = null;
        target.swipeRefreshLayout = null;
        target.tbvNotification = null;
        target.ivLottery = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
        toTopView.setOnClickListener(null);
        toTopView = null;
        lotteryView.setOnClickListener(null);
        lotteryView = null;
    }
}
