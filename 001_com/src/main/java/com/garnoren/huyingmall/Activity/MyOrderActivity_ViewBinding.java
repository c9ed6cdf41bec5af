/*
 * Binds the views that MyOrderActivity's annotations name to its fields, and routes clicks on the
 * top-left icon to its onClick. The constructor fills each field by resource ID. unbind clears
 * those fields and the click listener, and a second call to unbind throws.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View topLeftView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // With no source view, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string is passed for the error that findRequiredView raises when the ID is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onClick'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    // The view is kept so unbind can remove its click listener after the field has been cleared.
    topLeftView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onClick, and thus
    // finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.tabOrderType = Utils.findRequiredViewAsType(source, R.id.tab_order_type, "field 'tabOrderType'", SlidingTabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // Clearing target first makes unbind usable only once; a second call hits this null check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLeftIv = null;
    target.topCenterTv = null;
    target.tabOrderType = null;
    target.vpOrder = null;

    // The listener's anonymous class holds a final reference to the activity, so removing it
    // releases the activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
