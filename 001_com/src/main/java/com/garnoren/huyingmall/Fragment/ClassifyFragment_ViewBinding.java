/*
 * Binds ClassifyFragment's four view fields to views found by id in the inflated layout, and
 * unbind clears them again.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    @UiThread
    public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when an id is absent or its view has
        // another type, so the layout and the field types must agree.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        target.rvSecondType = Utils.findRequiredViewAsType(source, R.id.rv_second_type, "field 'rvSecondType'", RecyclerView.class);
        target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyFragment target = this.target;
        // A second unbind throws instead of passing silently; target is cleared here so that the
        // check works the next time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's null checks on swipeRefreshLayout make late network callbacks
        // return early.
        target.swipeRefreshLayout = null;
        target.rvType = null;
        target.rvSecondType = null;
        target.topCenterTv = null;
    }
}
