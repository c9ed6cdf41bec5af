/*
 * Binds InvitePasswordAct's code input into its field and sends taps on the paste label, the next
 * row and the back icon to the activity's single onViewClicked, which tells them apart by view id.
 * Construction looks up each id under the given root, which is the window decor view by default.
 * unbind clears the field and all three listeners, and it may run only once.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class InvitePasswordAct_ViewBinding implements Unbinder {

    private InvitePasswordAct target;

    /**
     * Only the clickable views are kept here, because they have no activity field through which
     * unbind could reach them.
     */
    private View pastePasswordTvView;
    private View ntxtLlView;
    private View ivBackView;

    @UiThread
    public InvitePasswordAct_ViewBinding(InvitePasswordAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitePasswordAct_ViewBinding(final InvitePasswordAct target, View source) {
        this.target = target;

        target.invitation_password_ed = Utils.findRequiredViewAsType(source, R.id.invitation_password_ed, "field 'invitation_password_ed'", EditText.class);
        View view;
        // These three views are bound for clicks only; a missing id still throws, naming the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.paste_password_tv, "method 'onViewClicked'");
        pastePasswordTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ntxt_ll, "method 'onViewClicked'");
        ntxtLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        InvitePasswordAct target = this.target;
        // Stops a second unbind, since target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invitation_password_ed = null;

        pastePasswordTvView.setOnClickListener(null);
        pastePasswordTvView = null;
        ntxtLlView.setOnClickListener(null);
        ntxtLlView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
