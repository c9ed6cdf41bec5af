/*
 * Wires an AnchorActivity to its layout in the ButterKnife style. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debouncing click listeners
 * that all forward to the activity's onViewClicked. The four clickable views are also kept in this
 * object so that unbind can detach their listeners later. unbind clears the activity fields and
 * listeners, and calling it a second time throws.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.view.TCHeartLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class AnchorActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private AnchorActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; ll_shop and iv_settings have
     * no activity field, so these are the only references to them.
     */
    private View viewTvSend;
    private View viewIvBack;
    private View viewLlShop;
    private View viewIvSettings;

    @UiThread
    public AnchorActivity_ViewBinding(AnchorActivity target) {
        // Binds against the window's decor view, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorActivity_ViewBinding(final AnchorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with the quoted description in its message, when the id
        // is absent or the view has a different type.
        target.txcVideoView = Utils.findRequiredViewAsType(source, R.id.txc_video_view, "field 'txcVideoView'", TXCloudVideoView.class);
        target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
        // For views that are both fields and click targets, the view is found once, cast into the
        // field, and that same reference gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // debounced, and the activity tells the sources apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAudience = Utils.findRequiredViewAsType(source, R.id.tv_audience, "field 'tvAudience'", TextView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivRecordBall = Utils.findRequiredViewAsType(source, R.id.iv_record_ball, "field 'ivRecordBall'", ImageView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.thLike = Utils.findRequiredViewAsType(source, R.id.th_like, "field 'thLike'", TCHeartLayout.class);
        // ll_shop is bound only for its click handler, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
        viewLlShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onViewClicked'");
        viewIvSettings = view;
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
        AnchorActivity target = this.target;
        // Reading and clearing target first makes a second unbind fail at once instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txcVideoView = null;
        target.lvMessage = null;
        target.tvSend = null;
        target.ivBack = null;
        target.tvAudience = null;
        target.ivShop = null;
        target.ivHeadIcon = null;
        target.tvTime = null;
        target.ivRecordBall = null;
        target.ivLoading = null;
        target.thLike = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so these
        // views no longer reference it.
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlShop.setOnClickListener(null);
        viewLlShop = null;
        viewIvSettings.setOnClickListener(null);
        viewIvSettings = null;
    }
}
