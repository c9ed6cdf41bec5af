/*
 * Connects ClassifyActivity's annotated fields and its click handler to views found in a view
 * tree, and undoes this on unbind. The constructor looks up each view by id and fails if a view is
 * missing or of the wrong type. It also wires the back arrow to onViewClicked. unbind nulls the
 * fields and detaches the listener, and calling it a second time throws.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  private View topLeftIvView;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // With no root view given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvSecondType = Utils.findRequiredViewAsType(source, R.id.rv_second_type, "field 'rvSecondType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    topLeftIvView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so finish is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvType = null;
    target.rvSecondType = null;
    target.topLeftIv = null;
    target.topCenterTv = null;

    topLeftIvView.setOnClickListener(null);
    topLeftIvView = null;
  }
}
