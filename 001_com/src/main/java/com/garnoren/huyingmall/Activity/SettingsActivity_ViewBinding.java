/*
 * Binds SettingsActivity's annotated fields and click handler to its layout. The constructor looks
 * up each id in a root view (the window's decor view by default), casts it to the field's type,
 * and assigns it to the activity. Four views also get a debouncing click listener that forwards to
 * onViewClicked. unbind reverses all of this and can run only once.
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

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View clearCacheView;

  private View logoutView;

  private View topLeftView;

  private View switchAccountView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Every lookup below is required and fails on a missing id, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.rvSettings = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'rvSettings'", RecyclerView.class);
    // One lookup serves both the field and the click binding; the description string names both so
    // an error message points at the right member.
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    clearCacheView = view;
    // Rapid repeat clicks are collapsed into one before reaching onViewClicked, so a double tap
    // does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_account_ll, "field 'switch_account_ll' and method 'onViewClicked'");
    target.switch_account_ll = Utils.castView(view, R.id.switch_account_ll, "field 'switch_account_ll'", LinearLayout.class);
    switchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSettings = null;
    target.llClearCache = null;
    target.tvCacheSize = null;
    target.tvLogout = null;
    target.topLeftIv = null;
    target.topCenterTv = null;
    target.switch_account_ll = null;

    // Removing the listeners drops the anonymous classes that still reference the old activity
    // through target.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
  }
}
