/*
 * Connects an OfflineBusinessesDetailActivity to its layout. The constructors look up each
 * required view by id, store it in the activity's fields, and give the top-left image a debounced
 * click listener that calls the activity's no-argument onViewClicked. That image is also kept here
 * so unbind can detach its listener after nulling the five activity fields.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.sss.simpleDropMenu.SimpleDropMenu;

public class OfflineBusinessesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private OfflineBusinessesDetailActivity target;

  /**
   * The top-left image, held only so unbind can remove the click listener attached to it.
   */
  private View view;

  @UiThread
  public OfflineBusinessesDetailActivity_ViewBinding(OfflineBusinessesDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineBusinessesDetailActivity_ViewBinding(final OfflineBusinessesDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    this.view = view;
    // The debouncing listener ignores further clicks in the same frame, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.sdMenu = Utils.findRequiredViewAsType(source, R.id.sd_menu, "field 'sdMenu'", SimpleDropMenu.class);
    target.rvBusinessesDetail = Utils.findRequiredViewAsType(source, R.id.rv_businesses_detail, "field 'rvBusinessesDetail'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineBusinessesDetailActivity target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLeftIv = null;
    target.topCenterTv = null;
    target.sdMenu = null;
    target.rvBusinessesDetail = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the view no
    // longer keeps it reachable.
    view.setOnClickListener(null);
    view = null;
  }
}
