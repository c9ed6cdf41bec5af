/*
 * Binds the views of H5PageActivity's layout into its fields and sends taps on the top-left image
 * to its onViewClicked. The two-argument constructor does all the work by looking up each id under
 * the given root view. The one-argument form uses the window's decor view as that root. unbind
 * reverses this by clearing the five view fields and the click listener, and it can run only once
 * per binding.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.WebViewForScroll;

public class H5PageActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private H5PageActivity target;

    /**
     * Keeps the raw top-left view so that unbind can detach its listener after target.topLeftIv
     * has been nulled.
     */
    private View topLeftIvView;

    @UiThread
    public H5PageActivity_ViewBinding(H5PageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5PageActivity_ViewBinding(final H5PageActivity target, View source) {
        this.target = target;

        target.vbContent = Utils.findRequiredViewAsType(source, R.id.vb_content, "field 'vbContent'", WebViewForScroll.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        View view;
        // One lookup serves both the field and the click handler; if the id is missing, Butter
        // Knife throws with this description in the message.
        view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
        target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
        topLeftIvView = view;
        // The debouncing listener drops clicks that arrive before the main thread has run its
        // reset from the previous click, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5PageActivity target = this.target;
        // A second unbind is a programming error, so it fails loudly instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vbContent = null;
        target.swipeRefreshLayout = null;
        target.topLeftIv = null;
        target.topCenterTv = null;
        target.llTitle = null;

        topLeftIvView.setOnClickListener(null);
        topLeftIvView = null;
    }
}
