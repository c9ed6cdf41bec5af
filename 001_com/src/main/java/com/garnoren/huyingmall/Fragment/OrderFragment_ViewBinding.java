/*
 * Binds OrderFragment's refresh layout, empty-state container and order list to views in the given
 * layout, and throws at construction if any id is missing or mistyped. unbind nulls those three
 * fields and throws if called twice. OrderFragment's HTTP callbacks treat a null refresh_layout as
 * a sign that this unbind has run.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.nodata_ll = Utils.findRequiredViewAsType(source, R.id.nodata_ll, "field 'nodata_ll'", LinearLayout.class);
    target.order_rv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'order_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.nodata_ll = null;
    target.order_rv = null;
  }
}
