/*
 * Binds LoginActivity's views and click handlers for ButterKnife. The constructor finds each bound
 * id under a root view, stores it in the activity's field, and gives the seven clickable views a
 * debouncing listener that forwards to LoginActivity.onClick. It keeps its own references to those
 * seven views so that unbind can later detach their listeners and null every field; after that, a
 * second unbind throws.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * cleared.
   */
  private LoginActivity target;

  /**
   * This and the six fields below are kept only so unbind can remove the listener from each
   * clickable view after the activity's fields are nulled.
   */
  private View topLeftIvView;

  private View cbClauseView;

  private View tvClause1View;

  private View tvClause2View;

  private View btLoginView;

  private View tvRegisterView;

  private View tvForgetpwView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, lookups search the window's decor view, so the activity's layout must
    // already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description goes into the error
    // message. The view is then cast to the field's type and kept for unbind.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onClick'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    topLeftIvView = view;
    // The debouncing listener drops rapid repeat clicks. Every clickable view ends in the same
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no stored reference.
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginUserpw = Utils.findRequiredViewAsType(source, R.id.et_login_userpw, "field 'etLoginUserpw'", EditText.class);
    target.llLoginPw = Utils.findRequiredViewAsType(source, R.id.ll_login_pw, "field 'llLoginPw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_clause, "field 'cbClause' and method 'onClick'");
    target.cbClause = Utils.castView(view, R.id.cb_clause, "field 'cbClause'", CheckBox.class);
    cbClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clause1, "field 'tvClause1' and method 'onClick'");
    target.tvClause1 = Utils.castView(view, R.id.tv_clause1, "field 'tvClause1'", TextView.class);
    tvClause1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clause2, "field 'tvClause2' and method 'onClick'");
    target.tvClause2 = Utils.castView(view, R.id.tv_clause2, "field 'tvClause2'", TextView.class);
    tvClause2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpw, "field 'tvForgetpw' and method 'onClick'");
    target.tvForgetpw = Utils.castView(view, R.id.tv_forgetpw, "field 'tvForgetpw'", TextView.class);
    tvForgetpwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails loudly instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the bindings count as released from this point even though
    // listener removal follows.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.topLeftIv = null;
    target.topCenterTv = null;
    target.etLoginPhone = null;
    target.etLoginUserpw = null;
    target.llLoginPw = null;
    target.cbClause = null;
    target.tvClause1 = null;
    target.tvClause2 = null;
    target.btLogin = null;
    target.tvRegister = null;
    target.tvForgetpw = null;
    target.llLogin = null;

    // Each anonymous listener captures the activity, so removing the listeners releases the
    // activity from these views.
    topLeftIvView.setOnClickListener(null);
    topLeftIvView = null;
    cbClauseView.setOnClickListener(null);
    cbClauseView = null;
    tvClause1View.setOnClickListener(null);
    tvClause1View = null;
    tvClause2View.setOnClickListener(null);
    tvClause2View = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetpwView.setOnClickListener(null);
    tvForgetpwView = null;
  }
}
