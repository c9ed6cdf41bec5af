/*
 * Binds DiscoveryFragment's four view fields to views by id, and unbind clears them again.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    private DiscoveryFragment target;

    @UiThread
    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view found is of another
        // class.
        target.discoverry_tab = Utils.findRequiredViewAsType(source, R.id.discoverry_tab, "field 'discoverry_tab'", SlidingTabLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.content_vp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'content_vp'", ViewPager.class);
        target.add_ll = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'add_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment target = this.target;
        // target is cleared before the fields, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.discoverry_tab = null;
        target.ll_search = null;
        target.content_vp = null;
        target.add_ll = null;
    }
}
