/*
 * Binds RegisterActivity's ten view fields from its layout. Clicks on the back image, the get-code
 * link and the register button go to onClick(View), each through a debounced listener. Those three
 * views are kept in their own fields. unbind nulls every activity field, then removes the three
 * listeners, and throws if it is called again.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private RegisterActivity target;

  /**
   * Held so unbind can remove the back image's listener.
   */
  private View topLeftView;

  /**
   * Held so unbind can remove the get-code link's listener.
   */
  private View getCodeView;

  /**
   * Held so unbind can remove the register button's listener.
   */
  private View registerView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The timer text has no listener, so it is looked up directly as its type.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    // Fetched as a plain View because it is both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onClick'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick receives every click and branches on the view id.
        target.onClick(p0);
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    // Debounced like the others, so a double tap in one frame requests the code only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUserpw = Utils.findRequiredViewAsType(source, R.id.et_userpw, "field 'etUserpw'", EditText.class);
    target.etUserpwConfirm = Utils.findRequiredViewAsType(source, R.id.et_userpw_confirm, "field 'etUserpwConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A quick second tap on register in the same frame is dropped, which avoids a duplicate
        // submission from one double tap.
        target.onClick(p0);
      }
    });
    // Bound without a listener; the activity reads it on each click.
    target.etInviter = Utils.findRequiredViewAsType(source, R.id.et_inviter, "field 'etInviter'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.topLeftIv = null;
    target.topCenterTv = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etUserpw = null;
    target.etUserpwConfirm = null;
    target.btRegister = null;
    target.etInviter = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
