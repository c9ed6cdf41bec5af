/*
 * Wires an OfflineBusinessesFragment to its layout. The constructor looks up each required view in
 * the source hierarchy and assigns it to the matching fragment field. It also attaches debounced
 * click listeners to the city-chooser and search rows, and both forward to the fragment's single
 * onViewClicked. unbind reverses this by nulling the fragment fields and detaching the two
 * listeners.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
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
import com.youth.banner.Banner;

public class OfflineBusinessesFragment_ViewBinding implements Unbinder {
  private OfflineBusinessesFragment target;

  /**
   * Clicked views are kept here as well as on the fragment, so unbind can still detach their
   * listeners after the fragment fields are nulled.
   */
  private View llChooseCityView;

  private View llSearchView;

  /**
   * Each lookup throws if the id is absent or the view has the wrong type, so a layout missing any
   * of these ids fails at bind time rather than later through a null field. The same View object
   * is both cast into the field and given the listener.
   */
  @UiThread
  public OfflineBusinessesFragment_ViewBinding(final OfflineBusinessesFragment target,
      View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onViewClicked'");
    target.llChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'llChooseCity'", LinearLayout.class);
    llChooseCityView = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap on the city row
    // calls onViewClicked once; since both rows share that handler, it must tell them apart by the
    // passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", TextView.class);
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_businesses_option, "field 'rvOption'", RecyclerView.class);
    target.rvBusinesses = Utils.findRequiredViewAsType(source, R.id.rv_businesses, "field 'rvBusinesses'", RecyclerView.class);
    target.svBusinessesContent = Utils.findRequiredViewAsType(source, R.id.sv_businesses_content, "field 'svBusinessesContent'", NestedScrollView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineBusinessesFragment target = this.target;
    // target is cleared on the first call, so a second unbind finds it null and throws; each
    // binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.llChooseCity = null;
    target.etSearchContent = null;
    target.rvOption = null;
    target.rvBusinesses = null;
    target.svBusinessesContent = null;
    target.tvCity = null;
    target.llSearch = null;
    target.banner = null;

    llChooseCityView.setOnClickListener(null);
    llChooseCityView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
