/*
 * Wires GoodsDetailActivity's layout to its view fields with Butter Knife. The constructor finds
 * each view by id under the root and stores it in the activity's field. On thirteen of those views
 * it sets a debouncing click listener that forwards to the activity's single onClick. It keeps its
 * own reference to each clicked view so unbind can later remove those listeners. unbind clears the
 * activity's fields and these references, and may run only once per binding.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Each *View field holds a view that received a click listener, kept only so unbind can detach
   * it.
   */
  private View ivBackView;

  private View rlShopView;

  private View llRemarkView;

  private View rlSelectColorView;

  private View rlAddressView;

  private View rlTopBarView;

  private View rlFreightView;

  private View tvJoinShopCarView;

  private View llCollectView;

  private View llJoinShopCarView;

  private View llBackHomeView;

  private View llBuyNowView;

  private View llMoreView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found as a plain View, so the same reference can be cast into the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances
    // and turns it back on with the next main-loop post. Two taps inside that window, even on
    // different views here, run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All bound clicks go to the same onClick, which has to tell the views apart itself, for
        // instance by id.
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call. None of them is kept here, since
    // unbind only nulls their fields.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.bannerDetail = Utils.findRequiredViewAsType(source, R.id.banner_detail, "field 'bannerDetail'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsRemark = Utils.findRequiredViewAsType(source, R.id.tv_goods_remark, "field 'tvGoodsRemark'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvGoodsScore = Utils.findRequiredViewAsType(source, R.id.tv_goods_score, "field 'tvGoodsScore'", TextView.class);
    // The goods detail area is bound as a WebView, so the layout must declare vb_goods_detail as a
    // WebView or a subclass of it.
    target.vbGoodsDetail = Utils.findRequiredViewAsType(source, R.id.vb_goods_detail, "field 'vbGoodsDetail'", WebView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    // rl_shop and each later clickable view go through the same find, cast, keep and listen steps
    // as iv_back above.
    view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'onClick'");
    target.rlShop = Utils.castView(view, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    rlShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectColor = Utils.findRequiredViewAsType(source, R.id.tv_select_color, "field 'tvSelectColor'", TextView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'onClick'");
    // The cast type comes from the field, not from the id's prefix. ll_remark must be a
    // RelativeLayout in the layout, while ll_collect below must be a LinearLayout.
    target.llRemark = Utils.castView(view, R.id.ll_remark, "field 'llRemark'", RelativeLayout.class);
    llRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_color, "field 'rlSelectColor' and method 'onClick'");
    target.rlSelectColor = Utils.castView(view, R.id.rl_select_color, "field 'rlSelectColor'", RelativeLayout.class);
    rlSelectColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_bar, "field 'rlTopBar' and method 'onClick'");
    target.rlTopBar = Utils.castView(view, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    rlTopBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.tvGg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tvGg'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvNoFreight = Utils.findRequiredViewAsType(source, R.id.tv_no_freight, "field 'tvNoFreight'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvRemark1 = Utils.findRequiredViewAsType(source, R.id.tv_remark1, "field 'tvRemark1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_freight, "field 'rlFreight' and method 'onClick'");
    target.rlFreight = Utils.castView(view, R.id.rl_freight, "field 'rlFreight'", RelativeLayout.class);
    rlFreightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add-to-cart text itself takes clicks, but for buying only its container ll_buy_now does;
    // tv_buy_now is bound without a listener.
    view = Utils.findRequiredView(source, R.id.tv_join_shop_car, "field 'tvJoinShopCar' and method 'onClick'");
    target.tvJoinShopCar = Utils.castView(view, R.id.tv_join_shop_car, "field 'tvJoinShopCar'", TextView.class);
    tvJoinShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_shop_car, "field 'llJoinShopCar' and method 'onClick'");
    target.llJoinShopCar = Utils.castView(view, R.id.ll_join_shop_car, "field 'llJoinShopCar'", LinearLayout.class);
    llJoinShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_home, "field 'llBackHome' and method 'onClick'");
    target.llBackHome = Utils.castView(view, R.id.ll_back_home, "field 'llBackHome'", LinearLayout.class);
    llBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_now, "field 'llBuyNow' and method 'onClick'");
    target.llBuyNow = Utils.castView(view, R.id.ll_buy_now, "field 'llBuyNow'", LinearLayout.class);
    llBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llBottomOption'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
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
    GoodsDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must track whether they have
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up for the check above.
    this.target = null;

    // All 37 fields set in the constructor are nulled here, dropping the activity's references to
    // its views. A field added to the constructor needs a matching line here.
    target.ivBack = null;
    target.ivMore = null;
    target.bannerDetail = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvGoodsName = null;
    target.tvGoodsRemark = null;
    target.ivAvatar = null;
    target.tvShopName = null;
    target.tvGoodsScore = null;
    target.vbGoodsDetail = null;
    target.rvRecommend = null;
    target.rlShop = null;
    target.tvSelectColor = null;
    target.tvDelivery = null;
    target.tvAddress = null;
    target.llRemark = null;
    target.rlSelectColor = null;
    target.rlAddress = null;
    target.rlTopBar = null;
    target.nestedScrollview = null;
    target.tvGg = null;
    target.tvFreight = null;
    target.tvNoFreight = null;
    target.tvRemark = null;
    target.tvRemark1 = null;
    target.rlFreight = null;
    target.tvJoinShopCar = null;
    target.tvBuyNow = null;
    target.llOption = null;
    target.ivCollect = null;
    target.llCollect = null;
    target.llJoinShopCar = null;
    target.llBackHome = null;
    target.llBuyNow = null;
    target.llBottomOption = null;
    target.llMore = null;

    // Removing each of the 13 listeners breaks the link from view to activity that the anonymous
    // listeners hold through their captured target. The binding's own reference is dropped after
    // that.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlShopView.setOnClickListener(null);
    rlShopView = null;
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
    rlSelectColorView.setOnClickListener(null);
    rlSelectColorView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlTopBarView.setOnClickListener(null);
    rlTopBarView = null;
    rlFreightView.setOnClickListener(null);
    rlFreightView = null;
    tvJoinShopCarView.setOnClickListener(null);
    tvJoinShopCarView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llJoinShopCarView.setOnClickListener(null);
    llJoinShopCarView = null;
    llBackHomeView.setOnClickListener(null);
    llBackHomeView = null;
    llBuyNowView.setOnClickListener(null);
    llBuyNowView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
