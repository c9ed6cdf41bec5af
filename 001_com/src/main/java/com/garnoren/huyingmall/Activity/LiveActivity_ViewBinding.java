/*
 * Connects LiveActivity to its layout. Fourteen views are looked up by id and written into the
 * activity's fields, and six views get debounced click listeners that all call
 * onViewClicked(View). Every lookup is required and throws if the id is absent, so construction
 * must come after the layout is in place. unbind nulls the same fourteen fields and detaches all
 * six listeners, leaving the activity with no references into the view tree. Calling unbind twice
 * throws.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.CheckBox;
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

public class LiveActivity_ViewBinding implements Unbinder {

    private LiveActivity target;

    /**
     * Raw references to the six clickable views, kept so unbind can remove their listeners;
     * llShopView is the only one with no matching activity field.
     */
    private View tvSendView;
    private View ivBackView;
    private View cbCareView;
    private View ivInformView;
    private View ivLikeView;
    private View llShopView;

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveActivity_ViewBinding(final LiveActivity target, View source) {
        this.target = target;

        // Video surface from the RTMP SDK; the binding only stores it and leaves playback setup to
        // the activity.
        target.txcVideoView = Utils.findRequiredViewAsType(source, R.id.txc_video_view, "field 'txcVideoView'", TXCloudVideoView.class);
        target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
        View view;
        // Views that are both fields and click targets are found once and then cast, so the field
        // and the listener refer to the same object.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAudience = Utils.findRequiredViewAsType(source, R.id.tv_audience, "field 'tvAudience'", TextView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        // For a CheckBox, the platform toggles the checked state before it calls the click
        // listener, so onViewClicked already sees the new value of cbCare.
        view = Utils.findRequiredView(source, R.id.cb_care, "field 'cbCare' and method 'onViewClicked'");
        target.cbCare = Utils.castView(view, R.id.cb_care, "field 'cbCare'", CheckBox.class);
        cbCareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_inform, "field 'ivInform' and method 'onViewClicked'");
        target.ivInform = Utils.castView(view, R.id.iv_inform, "field 'ivInform'", ImageView.class);
        ivInformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
        target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
        ivLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Heart animation layout bound as a field only, with no listener.
        target.thLike = Utils.findRequiredViewAsType(source, R.id.th_like, "field 'thLike'", TCHeartLayout.class);
        // The shop row is bound only as a click target, so the activity sees it solely through the
        // id of the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
        llShopView = view;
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
        LiveActivity target = this.target;
        // Clearing target before the fields marks the binding as spent, even if a later step
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txcVideoView = null;
        target.lvMessage = null;
        target.tvSend = null;
        target.ivBack = null;
        target.tvAudience = null;
        target.ivShop = null;
        target.ivLoading = null;
        target.cbCare = null;
        target.ivHeadIcon = null;
        target.ivInform = null;
        target.tvAnchor = null;
        target.tvLike = null;
        target.ivLike = null;
        target.thLike = null;

        // Listeners are removed from the views themselves; nulling the fields alone would leave
        // each view holding a listener that references the activity.
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        cbCareView.setOnClickListener(null);
        cbCareView = null;
        ivInformView.setOnClickListener(null);
        ivInformView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;
        llShopView.setOnClickListener(null);
        llShopView = null;
    }
}
