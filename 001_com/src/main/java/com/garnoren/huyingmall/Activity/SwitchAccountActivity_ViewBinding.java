/*
 * Binds SwitchAccountActivity's add-account text, back image and account RecyclerView fields to
 * their layout views. Clicks on the first two go to the activity's single onViewClicked handler.
 * The constructor must run after the layout is set, because each lookup needs its view to exist.
 * unbind later nulls the fields and removes both click listeners, and it can run only once per
 * binding.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class SwitchAccountActivity_ViewBinding implements Unbinder {
    private SwitchAccountActivity target;

    /**
     * Kept only so unbind can detach the listeners; the RecyclerView gets no listener, so it needs
     * no such reference.
     */
    private View addAccountView;
    private View backView;

    @UiThread
    public SwitchAccountActivity_ViewBinding(SwitchAccountActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchAccountActivity_ViewBinding(final SwitchAccountActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_account, "field 'add_account' and method 'onViewClicked'");
        target.add_account = Utils.castView(view, R.id.add_account, "field 'add_account'", TextView.class);
        addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.switch_account_rv = Utils.findRequiredViewAsType(source, R.id.switch_account_rv, "field 'switch_account_rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchAccountActivity target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.add_account = null;
        target.iv_back = null;
        target.switch_account_rv = null;

        addAccountView.setOnClickListener(null);
        addAccountView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
