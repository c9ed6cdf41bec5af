/*
 * Binds LiveTypeActivity's title bar and list views into its fields and makes the top-left icon
 * call the activity's no-argument onViewClicked. Lookups run under the window decor view unless
 * another root is given. unbind clears the three fields and the listener, and it throws if called
 * a second time.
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

public class LiveTypeActivity_ViewBinding implements Unbinder {

    private LiveTypeActivity target;

    private View topLeftIvView;

    @UiThread
    public LiveTypeActivity_ViewBinding(LiveTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveTypeActivity_ViewBinding(final LiveTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
        target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
        topLeftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's handler takes no argument, so the tapped view p0 is not passed
                // on.
                target.onViewClicked();
            }
        });
        target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
        target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLeftIv = null;
        target.topCenterTv = null;
        target.rvLive = null;

        // Detaches the listener so the icon no longer holds a path back to the activity.
        topLeftIvView.setOnClickListener(null);
        topLeftIvView = null;
    }
}
