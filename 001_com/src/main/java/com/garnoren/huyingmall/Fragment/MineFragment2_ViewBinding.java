/*
 * Connects MineFragment2 to its inflated layout. The constructor looks up each view by resource id
 * under source, stores it in the matching fragment field, and gives the clickable ones a listener
 * that forwards to the fragment's single onViewClicked method. Views that receive a listener are
 * also kept in this object's own fields, because unbind needs them to detach the listeners after
 * the fragment's fields are cleared. The expected order is one construction followed by at most
 * one unbind: the target field records whether bindings are still live, and a second unbind
 * throws. Every lookup is required, so a layout missing any of these ids fails during construction
 * rather than at first use.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

/**
 * Implements ButterKnife's Unbinder, whose single unbind method is the only way this object
 * releases what the constructor set up.
 */
public class MineFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MineFragment2 target;

  /**
   * Each of the sixteen View fields from here on holds a view that was given a click listener.
   * They exist so unbind can remove those listeners, since five of these views (the four count
   * rows and the message row) have no field on the fragment at all.
   */
  private View userIconView;

  private View loginNicknameView;

  private View settingView;

  private View allOrderView;

  private View paymentView;

  private View deliveryView;

  private View receivedView;

  private View commentView;

  private View refundView;

  private View psdCopyView;

  private View userLevelView;

  private View collectCountView;

  private View attentionCountView;

  private View footprintCountView;

  private View couponCountView;

  private View messageView;

  /**
   * Must run on the UI thread. Utils.findRequiredView searches below source and throws if the id
   * is absent; the quoted description names the field or method, so the failure message says what
   * needed the view. Click-bound views are first fetched as a plain View, so one reference can be
   * cast into the fragment field, remembered for unbind and given a listener.
   */
  @UiThread
  public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
    this.target = target;

    // Reused for every click-bound view; each reference is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // Kept as a plain View, so no cast is done and a view of any type with this id is accepted.
    target.myself_message_view = Utils.findRequiredView(source, R.id.myself_message_view, "field 'myself_message_view'");
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'user_icon' and method 'onViewClicked'");
    target.user_icon = Utils.castView(view, R.id.user_icon, "field 'user_icon'", ImageView.class);
    userIconView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has run
    // the re-enable it posts after the first, so a fast double tap does not reach onViewClicked
    // twice. The anonymous class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this constructor calls this same method, so the fragment can tell the
        // sources apart only through the view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_nickname_tv, "field 'login_nickname_tv' and method 'onViewClicked'");
    target.login_nickname_tv = Utils.castView(view, R.id.login_nickname_tv, "field 'login_nickname_tv'", TextView.class);
    loginNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step for views that need a field but no
    // listener. A view of the wrong class throws here instead of at first use.
    target.tyep_tv = Utils.findRequiredViewAsType(source, R.id.tyep_tv, "field 'tyep_tv'", TextView.class);
    target.collect_count_tv = Utils.findRequiredViewAsType(source, R.id.collect_count_tv, "field 'collect_count_tv'", TextView.class);
    target.attention_count_tv = Utils.findRequiredViewAsType(source, R.id.attention_count_tv, "field 'attention_count_tv'", TextView.class);
    target.footprint_count_tv = Utils.findRequiredViewAsType(source, R.id.footprint_count_tv, "field 'footprint_count_tv'", TextView.class);
    target.coupon_count_tv = Utils.findRequiredViewAsType(source, R.id.coupon_count_tv, "field 'coupon_count_tv'", TextView.class);
    target.payment_count_tv = Utils.findRequiredViewAsType(source, R.id.payment_count_tv, "field 'payment_count_tv'", TextView.class);
    target.delivery_count_tv = Utils.findRequiredViewAsType(source, R.id.delivery_count_tv, "field 'delivery_count_tv'", TextView.class);
    target.received_count_tv = Utils.findRequiredViewAsType(source, R.id.received_count_tv, "field 'received_count_tv'", TextView.class);
    target.comment_count_tv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'comment_count_tv'", TextView.class);
    target.refund_count_tv = Utils.findRequiredViewAsType(source, R.id.refund_count_tv, "field 'refund_count_tv'", TextView.class);
    target.my_setvice_rv = Utils.findRequiredViewAsType(source, R.id.my_setvice_rv, "field 'my_setvice_rv'", RecyclerView.class);
    target.like_rv = Utils.findRequiredViewAsType(source, R.id.like_rv, "field 'like_rv'", RecyclerView.class);
    // Field name and id differ here, and the description string uses the field name, so an error
    // message would mention swipeRefreshLayout rather than the id.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myself_refrash_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.myself_setting_iv, "field 'myselfSettingIv' and method 'onViewClicked'");
    target.myselfSettingIv = Utils.castView(view, R.id.myself_setting_iv, "field 'myselfSettingIv'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginCneterLl = Utils.findRequiredViewAsType(source, R.id.login_cneter_ll, "field 'loginCneterLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.all_order_tv, "field 'allOrderTv' and method 'onViewClicked'");
    target.allOrderTv = Utils.castView(view, R.id.all_order_tv, "field 'allOrderTv'", TextView.class);
    allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each order-status row follows the same pattern: the icon and label are bound as fields only,
    // while the enclosing layout receives the click.
    target.paymentIv = Utils.findRequiredViewAsType(source, R.id.payment_iv, "field 'paymentIv'", ImageView.class);
    target.paymentTv = Utils.findRequiredViewAsType(source, R.id.payment_tv, "field 'paymentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_ll, "field 'paymentLl' and method 'onViewClicked'");
    target.paymentLl = Utils.castView(view, R.id.payment_ll, "field 'paymentLl'", LinearLayout.class);
    paymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deliveryIv = Utils.findRequiredViewAsType(source, R.id.delivery_iv, "field 'deliveryIv'", ImageView.class);
    target.deliveryTv = Utils.findRequiredViewAsType(source, R.id.delivery_tv, "field 'deliveryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_ll, "field 'deliveryLl' and method 'onViewClicked'");
    target.deliveryLl = Utils.castView(view, R.id.delivery_ll, "field 'deliveryLl'", LinearLayout.class);
    deliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.receivedIv = Utils.findRequiredViewAsType(source, R.id.received_iv, "field 'receivedIv'", ImageView.class);
    target.receivedTv = Utils.findRequiredViewAsType(source, R.id.received_tv, "field 'receivedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.received_ll, "field 'receivedLl' and method 'onViewClicked'");
    target.receivedLl = Utils.castView(view, R.id.received_ll, "field 'receivedLl'", LinearLayout.class);
    receivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commentIv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'commentIv'", ImageView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_ll, "field 'commentLl' and method 'onViewClicked'");
    target.commentLl = Utils.castView(view, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refundIv = Utils.findRequiredViewAsType(source, R.id.refund_iv, "field 'refundIv'", ImageView.class);
    target.refundTv = Utils.findRequiredViewAsType(source, R.id.refund_tv, "field 'refundTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refund_ll, "field 'refundLl' and method 'onViewClicked'");
    target.refundLl = Utils.castView(view, R.id.refund_ll, "field 'refundLl'", LinearLayout.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.psd_copy_tv, "field 'psd_copy_tv' and method 'onViewClicked'");
    target.psd_copy_tv = Utils.castView(view, R.id.psd_copy_tv, "field 'psd_copy_tv'", TextView.class);
    psdCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.psd_copy_ll = Utils.findRequiredViewAsType(source, R.id.psd_copy_ll, "field 'psd_copy_ll'", LinearLayout.class);
    target.all_order_ll = Utils.findRequiredViewAsType(source, R.id.all_order_ll, "field 'all_order_ll'", LinearLayout.class);
    target.is_merchant_iv = Utils.findRequiredViewAsType(source, R.id.is_merchant_iv, "field 'is_merchant_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_level_tv, "field 'user_level_tv' and method 'onViewClicked'");
    target.user_level_tv = Utils.castView(view, R.id.user_level_tv, "field 'user_level_tv'", TextView.class);
    userLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to the end of the constructor the views have no fragment field. The description
    // names only the method, and this object's field is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.collect_count_ll, "method 'onViewClicked'");
    collectCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_count_ll, "method 'onViewClicked'");
    attentionCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.footprint_count_ll, "method 'onViewClicked'");
    footprintCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_count_ll, "method 'onViewClicked'");
    couponCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myself_message_rl, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super. The method reads target into a local and nulls
   * the field first, so a second call hits the null check and throws IllegalStateException instead
   * of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field set in the constructor; fragment code that touches one of them after
    // unbind gets a NullPointerException.
    target.myself_message_view = null;
    target.user_icon = null;
    target.login_nickname_tv = null;
    target.tyep_tv = null;
    target.collect_count_tv = null;
    target.attention_count_tv = null;
    target.footprint_count_tv = null;
    target.coupon_count_tv = null;
    target.payment_count_tv = null;
    target.delivery_count_tv = null;
    target.received_count_tv = null;
    target.comment_count_tv = null;
    target.refund_count_tv = null;
    target.my_setvice_rv = null;
    target.like_rv = null;
    target.swipeRefreshLayout = null;
    target.myselfSettingIv = null;
    target.loginCneterLl = null;
    target.allOrderTv = null;
    target.paymentIv = null;
    target.paymentTv = null;
    target.paymentLl = null;
    target.deliveryIv = null;
    target.deliveryTv = null;
    target.deliveryLl = null;
    target.receivedIv = null;
    target.receivedTv = null;
    target.receivedLl = null;
    target.commentIv = null;
    target.commentTv = null;
    target.commentLl = null;
    target.refundIv = null;
    target.refundTv = null;
    target.refundLl = null;
    target.psd_copy_tv = null;
    target.psd_copy_ll = null;
    target.all_order_ll = null;
    target.is_merchant_iv = null;
    target.user_level_tv = null;

    // Removing the listeners matters because each anonymous listener holds the fragment through
    // the captured target. A view that outlives this binding would otherwise keep the fragment
    // reachable and could still call onViewClicked. Nulling the field then drops this object's own
    // reference.
    userIconView.setOnClickListener(null);
    userIconView = null;
    loginNicknameView.setOnClickListener(null);
    loginNicknameView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    paymentView.setOnClickListener(null);
    paymentView = null;
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    receivedView.setOnClickListener(null);
    receivedView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    psdCopyView.setOnClickListener(null);
    psdCopyView = null;
    userLevelView.setOnClickListener(null);
    userLevelView = null;
    collectCountView.setOnClickListener(null);
    collectCountView = null;
    attentionCountView.setOnClickListener(null);
    attentionCountView = null;
    footprintCountView.setOnClickListener(null);
    footprintCountView = null;
    couponCountView.setOnClickListener(null);
    couponCountView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
