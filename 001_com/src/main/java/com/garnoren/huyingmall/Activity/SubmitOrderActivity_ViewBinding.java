/*
 * Connects SubmitOrderActivity's annotated fields to its layout. The constructor finds each
 * required view by id under the given root, casts it and assigns it. Four of the views get a
 * debouncing click listener that calls the activity's onClick. Those four views are kept in fields
 * so that unbind can detach their listeners after it nulls every bound field.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  private SubmitOrderActivity target;

  private View topLeftIvView;

  private View submitOrderView;

  private View selectAddressView;

  private View useCreditsView;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // By default the root is the activity window's decor view, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it goes into the error raised when
    // the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onClick'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    topLeftIvView = view;
    // ButterKnife's DebouncingOnClickListener ignores quick repeated taps, so one tap on a view
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder' and method 'onClick'");
    target.tvSubmitOrder = Utils.castView(view, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_address, "field 'llSelectAddress' and method 'onClick'");
    target.llSelectAddress = Utils.castView(view, R.id.ll_select_address, "field 'llSelectAddress'", LinearLayout.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCanUseCredits = Utils.findRequiredViewAsType(source, R.id.tv_can_use_credits, "field 'tvCanUseCredits'", TextView.class);
    target.tvUseCredits = Utils.findRequiredViewAsType(source, R.id.tv_use_credits, "field 'tvUseCredits'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_use_credits, "field 'llUseCredits' and method 'onClick'");
    target.llUseCredits = Utils.castView(view, R.id.ll_use_credits, "field 'llUseCredits'", LinearLayout.class);
    useCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second call throws, because target is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLeftIv = null;
    target.topCenterTv = null;
    target.tvAddress = null;
    target.tvNamePhone = null;
    target.rvGoods = null;
    target.tvGoodsPrice = null;
    target.tvFreight = null;
    target.tvTotalPrice = null;
    target.tvSubmitOrder = null;
    target.llSelectAddress = null;
    target.tvCanUseCredits = null;
    target.tvUseCredits = null;
    target.llUseCredits = null;

    // Removing the listeners stops the views from holding callbacks that still refer to the
    // activity.
    topLeftIvView.setOnClickListener(null);
    topLeftIvView = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    useCreditsView.setOnClickListener(null);
    useCreditsView = null;
  }
}
