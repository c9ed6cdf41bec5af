/*
 * Binds LoginVerificationActivity's views to its fields with Butter Knife. Clicks on five of them
 * (back, next, send code, user rules and privacy policy) go through debouncing listeners to the
 * activity's onViewClicked. Those five views are also kept here, so unbind can remove their
 * listeners after clearing the activity's eleven fields. A second unbind throws.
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
import com.garnoren.huyingmall.View.VerificationCodeInput;

public class LoginVerificationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind.
   */
  private LoginVerificationActivity target;

  /**
   * The five *View fields keep the clicked views only for unbind. Their names drop the tv/iv
   * prefix used by the activity's fields.
   */
  private View backView;

  private View nextView;

  private View sendCodeView;

  private View userRulesView;

  private View privacyPolicyView;

  @UiThread
  public LoginVerificationActivity_ViewBinding(LoginVerificationActivity target) {
    // Searches from the decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerificationActivity_ViewBinding(final LoginVerificationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes Butter Knife throw IllegalStateException, with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click lands in onViewClicked with the tapped view, which has to branch on it
        // itself.
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // The code input is the project's own VerificationCodeInput, so the element at vi_code must be
    // of that type or a subclass.
    target.viCode = Utils.findRequiredViewAsType(source, R.id.vi_code, "field 'viCode'", VerificationCodeInput.class);
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    // tv_next, tv_send_code, tv_user_rules and tv_privacy_policy repeat the find, cast, keep and
    // listen steps used for iv_back.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_rules, "field 'tvUserRules' and method 'onViewClicked'");
    target.tvUserRules = Utils.castView(view, R.id.tv_user_rules, "field 'tvUserRules'", TextView.class);
    userRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_seconds gets no listener and is only stored in the field.
    target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerificationActivity target = this.target;
    // A second call sees target as null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPhone = null;
    target.llPhoneNumber = null;
    target.etPhoneNumber = null;
    target.viCode = null;
    target.llVerificationCode = null;
    target.tvNext = null;
    target.tvSendCode = null;
    target.tvUserRules = null;
    target.tvPrivacyPolicy = null;
    target.tvSeconds = null;

    // Detaching the listeners drops their captured reference to the activity; the views stay in
    // the layout.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    userRulesView.setOnClickListener(null);
    userRulesView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
