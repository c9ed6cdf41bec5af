/*
 * Verification-code login: the user enters a phone number, asks for a code, and finishing the code
 * entry logs in and stores the session. A tap on send or next posts an encrypted phone-and-minute
 * string. On a parsed reply it swaps the phone panel for the code panel and starts a 60-second
 * resend countdown. Completing the code input stores the code and calls mobileLogin. On a
 * non-empty reply, mobileLogin wipes preferences, saves the new account, notifies other screens
 * through EventBus and closes this screen, opening the main screen only when the GoToMain extra is
 * 2.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LoginData;
import com.garnoren.huyingmall.Model.LoginModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshMainPage;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.StringModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.CryptoHelper;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.View.VerificationCodeInput;
import com.garnoren.huyingmall.net.HttpCallback;

import app.common.util.prefs.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginVerificationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.vi_code)
    VerificationCodeInput viCode;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_user_rules)
    TextView tvUserRules;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_seconds)
    TextView tvSeconds;

    /**
     * Only one timer runs at a time: showCountdown cancels the previous one before making a new
     * one, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    private ACProgressFlower progress;
    /**
     * Trimmed copy of the input, read again on every click before sendVerificationCode or a later
     * mobileLogin uses it.
     */
    private String phone;
    //GoToMain为2时，登录成功后跳转到主页面
    private int goToMain;
    /**
     * Set by the code input's completion listener just before mobileLogin sends it.
     */
    private String code;
    private String pendingToken;

    private void mobileLogin() {
        // Sends phone and code. On failure the dialog closes at once; on success it closes only
        // after the branch below has run.
        Map<String,String> params = new HashMap<>();
        params.put("method", "mobile_login");
        params.put("user_tel", phone);
        params.put("user_code", code);
        HttpPostUtils.post2("doLogin", "https://api.mall.example/users.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String what, String msg) {
                progress.dismiss();
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String what, String responseStr) {
                LoginModel loginModel = JSON.parseObject(responseStr, LoginModel.class);
                List<LoginData> loginData = loginModel.getData();
                // A reply with no data counts as a refusal: the server's msg is shown and the
                // screen stays open for another try.
                if (loginData == null || loginData.size() == 0) {
                    AppUtils.showToast(loginModel.getMsg());
                } else {
                    viCode.setEnabled(false);
                    // Clearing must come before the puts below, because it wipes every stored key,
                    // including the previous account's token and id.
                    PreferenceUtils.clear(getApplicationContext());
                    AppUtils.showToast(getString(R.string.login_success));
                    //不为空时，保存用户相关数据
                    PreferenceUtils.putString(getApplicationContext(), "UserName", loginData.get(0).getUser_Name());
                    PreferenceUtils.putString(getApplicationContext(), "UserID", loginData.get(0).getUser_Id());
                    PreferenceUtils.putString(getApplicationContext(), "UserToken", loginData.get(0).getUser_Token());
                    PreferenceUtils.putString(getApplicationContext(), "UserSig", loginData.get(0).getUser_IMsig());
                    PreferenceUtils.putString(getApplicationContext(), "InvitePassword", loginData.get(0).getUser_Superior());
                    PreferenceUtils.putString(getApplicationContext(), "RefreshH5Page", "true");

                    EventBus.getDefault().post(new MessageEvent_RefreshMainPage(true));
                    //刷新"我的"个人信息
                    EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
                    //保存多账号登录数据
                    AppUtils.saveSwitchUserAccount(loginData.get(0).getUser_Id(), loginData.get(0).getUser_HeadImg(),
                            loginData.get(0).getUser_Token(), LoginVerificationActivity.this);
                    // Other screens are closed through ActivityStack with LoginActivity excepted;
                    // this screen finishes itself below.
                    ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
                    //GoToMain为2时跳转到主页面
                    if (goToMain == 2) {
                        Intent intent = new Intent(LoginVerificationActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                    finish();
                }
                // Runs after both branches, so the dialog closes whether or not login succeeded.
                progress.dismiss();
            }
        });
    }

    /**
     * 打开H5页面
     */
    private void openH5Page(String urlAddress, String title, boolean canPullDown) {
        // Always marks the address as a URL. Unlike LoginActivity's version it has no blank check
        // and no Action branch, since both callers pass fixed addresses.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Builds phone + "/" + a 12-digit minute stamp in the form yyyyMMddHHmm. It then encrypts
        // that with CryptoHelper using the given key and IV strings, and Unicode-escapes the
        // result for the user_tel parameter.
        String urlCredentials = "";
        try {
            urlCredentials = phone + "/" + AppUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMddHHmm");
            urlCredentials = CryptoHelper.getInstance().encrypt(urlCredentials, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            urlCredentials = AppUtils.toUnicodeEscape(urlCredentials);
        } catch (Exception e) {
            Log.e("userTelError", e.toString());
            urlCredentials = "";
        }
        Map<String,String> params = new HashMap<>();
        params.put("method", "sendSms_logins");
        params.put("user_tel", urlCredentials);
        HttpPostUtils.post2("requestCode", "http://api.mall.example/users.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String what, String msg) {
                progress.dismiss();
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String what, String responseStr) {
                progress.dismiss();
                StringModel stringModel = JSON.parseObject(responseStr, StringModel.class);
                // Any reply that parses counts as sent; its fields are not checked before the
                // countdown starts.
                if (stringModel != null) {
                    showCountdown();
                    AppUtils.showToast("发送验证码成功");
                }
            }
        });
    }

    /**
     * 更新界面显示
     */
    private void showCountdown() {
        // Swaps the phone panel for the code panel and blocks resend until the timer ends.
        tvPhone.setText("验证码已发送至 " + "+86 " + phone);
        llPhoneNumber.setVisibility(View.GONE);
        llVerificationCode.setVisibility(View.VISIBLE);
        tvSeconds.setVisibility(View.VISIBLE);
        tvSendCode.setText("秒后重新发送");
        tvSendCode.setClickable(false);

        //开启倒计时
        if (countDownTimer != null) {
            // Cancelling first stops two timers from writing the seconds label at once after a
            // resend.
            countDownTimer.cancel();
        }

        //定时长度为60秒
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // When the timer ends, the seconds label hides and resend becomes clickable again.
                tvSeconds.setVisibility(View.GONE);
                tvSendCode.setText("未收到验证码? 点击重新发送验证码");
                tvSendCode.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {//millisUntilFinished 剩余时间
                tvSeconds.setText(millisUntilFinished / 1000 + "s");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void init() {
        super.init();
        progress = createProgressDialog();
        StatusBarUtils.setStatusBarDarkMode(this, true);
        StatusBarUtils.setStatusBarDarkMode(this, false);
        //GoToMain为2时，登录成功后跳转到主页面
        goToMain = getIntent().getIntExtra("GoToMain", 0);

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters switches next to its clickable send style; any other
                // length, shorter or longer, switches it back.
                if (s.length() == 11) {
                    tvNext.setClickable(true);
                    tvNext.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_tv_circlecorner_send));
                } else {
                    tvNext.setClickable(false);
                    tvNext.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_tv_login_next));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viCode.setOnCompleteListener(new VerificationCodeInput.CompleteListener() {
            @Override
            public void onComplete(String content) {
                // Each completed code starts a login request at once, with the progress dialog
                // shown.
                code = content;
                progress.show();
                mobileLogin();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later ticks so they no longer write to this screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.tv_send_code, R.id.iv_back, R.id.tv_next, R.id.tv_user_rules, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        phone = etPhoneNumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code:
            // Send-code and next share one path: both check the phone for blankness and request a
            // code.
            case R.id.tv_next:
                //如果手机号为空
                if (AppUtils.isNullOrBlank(phone)) {
                    AppUtils.showToast(getString(R.string.input_phone_hint));
                } else {
                    //显示加载进度
                    progress.show();
                    sendVerificationCode();
                }
                break;
            case R.id.tv_user_rules:
                openH5Page("http://h5.mall-site.example/main/user_agreement.aspx", "用户协议", true);
                break;
            case R.id.tv_privacy_policy:
                openH5Page("http://h5.mall-site.example/privacy_policy.html", "隐私政策", true);
                break;
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verification;
    }
}
