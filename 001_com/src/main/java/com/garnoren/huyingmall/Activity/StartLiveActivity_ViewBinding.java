/*
 * Binds the start-live screen's views from a root view into StartLiveActivity's fields. Clicks on
 * the cover area, cover image, type label, start label and close icon all go to onViewClicked,
 * which tells them apart by id. The one-argument constructor uses the window's decor view, so the
 * content view must be set first. unbind can run once: it clears the six view fields and the five
 * click listeners, and throws on a repeat call.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class StartLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are gone.
   */
  private StartLiveActivity target;

  /**
   * These five fields exist only so unbind can remove each click listener.
   */
  private View viewLlLiveBg;

  private View viewTvLiveType;

  private View viewTvStart;

  private View viewIvLiveBg;

  private View viewIvClose;

  @UiThread
  public StartLiveActivity_ViewBinding(StartLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source, naming the field in its
    // message.
    target.txcVideoView = Utils.findRequiredViewAsType(source, R.id.txc_video_view, "field 'txcVideoView'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.ll_live_bg, "field 'llLiveBg' and method 'onViewClicked'");
    target.llLiveBg = Utils.castView(view, R.id.ll_live_bg, "field 'llLiveBg'", LinearLayout.class);
    viewLlLiveBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'etLiveTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_live_type, "field 'tvLiveType' and method 'onViewClicked'");
    target.tvLiveType = Utils.castView(view, R.id.tv_live_type, "field 'tvLiveType'", TextView.class);
    viewTvLiveType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_bg, "field 'ivLiveBg' and method 'onViewClicked'");
    target.ivLiveBg = Utils.castView(view, R.id.iv_live_bg, "field 'ivLiveBg'", ImageView.class);
    viewIvLiveBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon gets a listener but has no field in the activity, so unbind nulls only the
    // six fields that exist.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    // Debouncing drops a repeat click while one is still being handled. On tv_start this works
    // alongside the activity disabling the button while its request is pending.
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
    StartLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call fails at the check above instead of touching views that were
    // already set to null.
    this.target = null;

    target.txcVideoView = null;
    target.llLiveBg = null;
    target.etLiveTitle = null;
    target.tvLiveType = null;
    target.tvStart = null;
    target.ivLiveBg = null;

    viewLlLiveBg.setOnClickListener(null);
    viewLlLiveBg = null;
    viewTvLiveType.setOnClickListener(null);
    viewTvLiveType = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewIvLiveBg.setOnClickListener(null);
    viewIvLiveBg = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
