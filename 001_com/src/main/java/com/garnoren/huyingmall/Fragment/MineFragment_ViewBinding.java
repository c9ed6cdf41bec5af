/*
 * Connects MineFragment's fields to the views in its inflated layout. The constructor looks up
 * each required view by ID inside the source view, casts it and stores it in the fragment. For
 * eight of those views it also installs a click listener that forwards to target.onViewClicked.
 * unbind undoes all of this: it clears the fragment's fields, detaches the listeners and drops its
 * own references. A second call to unbind throws instead of running again.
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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so unbind can still detach their
   * listeners after the fragment's fields have been set to null.
   */
  private View ivSettingsView;

  private View ivUsericonView;

  private View llAllOrderView;

  private View llMyFriendView;

  private View llInvitationView;

  private View llXfzView;

  private View llLsjfView;

  private View llQyzView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onViewClicked'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    ivSettingsView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so onViewClicked has to
        // tell the views apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // For views with no click handler, findRequiredViewAsType does the lookup and the typed cast
    // in one step.
    target.tvXfz = Utils.findRequiredViewAsType(source, R.id.tv_xfz, "field 'tvXfz'", TextView.class);
    target.tvLsjf = Utils.findRequiredViewAsType(source, R.id.tv_lsjf, "field 'tvLsjf'", TextView.class);
    target.tvQyz = Utils.findRequiredViewAsType(source, R.id.tv_qyz, "field 'tvQyz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon' and method 'onViewClicked'");
    target.ivUsericon = Utils.castView(view, R.id.iv_usericon, "field 'ivUsericon'", ImageView.class);
    ivUsericonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_order, "field 'llAllOrder' and method 'onViewClicked'");
    target.llAllOrder = Utils.castView(view, R.id.ll_all_order, "field 'llAllOrder'", LinearLayout.class);
    llAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvTool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
    target.rvOrderOption = Utils.findRequiredViewAsType(source, R.id.rv_order_option, "field 'rvOrderOption'", RecyclerView.class);
    target.svMineContent = Utils.findRequiredViewAsType(source, R.id.sv_mine_content, "field 'svMineContent'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_friend, "field 'llMyFriend' and method 'onViewClicked'");
    target.llMyFriend = Utils.castView(view, R.id.ll_my_friend, "field 'llMyFriend'", LinearLayout.class);
    llMyFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onViewClicked'");
    target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
    llInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCommercial = Utils.findRequiredViewAsType(source, R.id.iv_commercial, "field 'ivCommercial'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_xfz, "field 'llXfz' and method 'onViewClicked'");
    target.llXfz = Utils.castView(view, R.id.ll_xfz, "field 'llXfz'", LinearLayout.class);
    llXfzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lsjf, "field 'llLsjf' and method 'onViewClicked'");
    target.llLsjf = Utils.castView(view, R.id.ll_lsjf, "field 'llLsjf'", LinearLayout.class);
    llLsjfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qyz, "field 'llQyz' and method 'onViewClicked'");
    target.llQyz = Utils.castView(view, R.id.ll_qyz, "field 'llQyz'", LinearLayout.class);
    llQyzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPersonOption = Utils.findRequiredViewAsType(source, R.id.rv_person_option, "field 'rvPersonOption'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets it drop its references to the destroyed view hierarchy.
    target.ivSettings = null;
    target.tvXfz = null;
    target.tvLsjf = null;
    target.tvQyz = null;
    target.ivUsericon = null;
    target.tvUsername = null;
    target.tvSave = null;
    target.llAllOrder = null;
    target.rvTool = null;
    target.rvOrderOption = null;
    target.svMineContent = null;
    target.swipeRefreshLayout = null;
    target.llMyFriend = null;
    target.llInvitation = null;
    target.ivCommercial = null;
    target.llXfz = null;
    target.llLsjf = null;
    target.llQyz = null;
    target.rvPersonOption = null;

    // Listeners are removed through the saved views because the matching fragment fields were
    // already set to null above.
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    ivUsericonView.setOnClickListener(null);
    ivUsericonView = null;
    llAllOrderView.setOnClickListener(null);
    llAllOrderView = null;
    llMyFriendView.setOnClickListener(null);
    llMyFriendView = null;
    llInvitationView.setOnClickListener(null);
    llInvitationView = null;
    llXfzView.setOnClickListener(null);
    llXfzView = null;
    llLsjfView.setOnClickListener(null);
    llLsjfView = null;
    llQyzView.setOnClickListener(null);
    llQyzView = null;
  }
}
