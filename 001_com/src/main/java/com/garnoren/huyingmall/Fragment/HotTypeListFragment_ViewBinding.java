/*
 * Connects HotTypeListFragment's four view fields to views found by id in the given root, and
 * routes clicks on iv_to_top to the fragment's onViewClicked through a debouncing listener. unbind
 * reverses both steps: it nulls the fragment's fields and removes the click listener. The
 * iv_to_top view is kept in its own field so it is still reachable during unbind.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;

public class HotTypeListFragment_ViewBinding implements Unbinder {
  private HotTypeListFragment target;

  /**
   * Kept so unbind can still detach the click listener after the fragment's ivToTop field has been
   * cleared.
   */
  private View ivToTopView;

  @UiThread
  public HotTypeListFragment_ViewBinding(final HotTypeListFragment target, View source) {
    this.target = target;

    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    View view;
    // The view is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted reset,
    // so a rapid double tap scrolls only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTypeListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoods = null;
    target.ivToTop = null;
    target.swipeRefreshLayout = null;
    target.tvLoading = null;

    // Removing the listener drops the listener's reference to the fragment held by the view.
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
  }
}
