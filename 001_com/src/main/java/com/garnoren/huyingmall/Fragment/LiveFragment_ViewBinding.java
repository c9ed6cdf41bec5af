/*
 * Connects LiveFragment to its inflated layout. The constructor fills the five view fields and
 * sends clicks on the search and cart layouts to onViewClicked, and unbind undoes this.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnoren.huyingmall.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on this view.
   */
  private View viewSearch;

  private View viewShoppingCar;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.tlOption = Utils.findRequiredViewAsType(source, R.id.tl_option, "field 'tlOption'", TabLayout.class);
    target.vpLives = Utils.findRequiredViewAsType(source, R.id.vp_lives, "field 'vpLives'", ViewPager.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewSearch = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping_car, "field 'llShoppingCar' and method 'onViewClicked'");
    target.llShoppingCar = Utils.castView(view, R.id.ll_shopping_car, "field 'llShoppingCar'", LinearLayout.class);
    viewShoppingCar = view;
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
    LiveFragment target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what makes LiveFragment's null checks skip late network
    // callbacks and onResume work.
    target.tlOption = null;
    target.vpLives = null;
    target.etSearchContent = null;
    target.llSearch = null;
    target.llShoppingCar = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewShoppingCar.setOnClickListener(null);
    viewShoppingCar = null;
  }
}
