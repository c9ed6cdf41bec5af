/*
 * Connects ShoppingCarFragment's annotated fields to views found in the inflated layout, and
 * routes clicks on the select-all checkbox and the place-order label to the fragment's onClick,
 * which switches on the view id. unbind reverses this by nulling the fragment's view fields and
 * removing both listeners. The fragment's response handlers check tvTotalPrice for null to detect
 * that unbound state.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
    private ShoppingCarFragment target;

    /**
     * Keeps the two clickable views so unbind can remove their listeners.
     */
    private View viewSelectAll;
    private View viewPlaceOrder;

    @UiThread
    public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
        this.target = target;

        View view;
        target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        // One lookup serves both the field and the click binding. The description string names
        // both, so a missing id reports what depended on it.
        view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onClick'");
        target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        viewSelectAll = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding the view
        // to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_place_order, "field 'tvPlaceOrder' and method 'onClick'");
        target.tvPlaceOrder = Utils.castView(view, R.id.tv_place_order, "field 'tvPlaceOrder'", TextView.class);
        viewPlaceOrder = view;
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
        ShoppingCarFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topCenterTv = null;
        target.rvGoods = null;
        target.cbSelectAll = null;
        target.tvTotalPrice = null;
        target.tvPlaceOrder = null;

        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewPlaceOrder.setOnClickListener(null);
        viewPlaceOrder = null;
    }
}
