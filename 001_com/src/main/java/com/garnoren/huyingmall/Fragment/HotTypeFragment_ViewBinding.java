/*
 * Connects HotTypeFragment's tlOption and vpGoods fields to the views with ids tl_option and
 * vp_goods in the given root view. If a view is missing or has the wrong type, the lookup throws
 * an exception that names the field. unbind sets both fields back to null.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnoren.huyingmall.R;

public class HotTypeFragment_ViewBinding implements Unbinder {
  private HotTypeFragment target;

  @UiThread
  public HotTypeFragment_ViewBinding(HotTypeFragment target, View source) {
    this.target = target;

    target.tlOption = Utils.findRequiredViewAsType(source, R.id.tl_option, "field 'tlOption'", TabLayout.class);
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vpGoods'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTypeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null check on tlOption drops late network replies.
    target.tlOption = null;
    target.vpGoods = null;
  }
}
