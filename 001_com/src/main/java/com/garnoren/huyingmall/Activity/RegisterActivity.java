/*
 * Drives a phone registration screen with two server calls. Clicking the code link posts an
 * encrypted form of the phone number. On success it starts a 60-second countdown that swaps the
 * link for a timer. Clicking register checks the fields in order and posts them. Every click first
 * copies all five inputs into fields that the HTTP callbacks later read, so they see the values
 * from the latest click. Both calls show the shared progress dialog before posting, and each of
 * their callbacks dismisses it. onDestroy cancels any running countdown.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.StringModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.CryptoHelper;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import app.common.util.prefs.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_userpw)
    EditText etUserpw;
    @BindView(R.id.et_userpw_confirm)
    EditText etUserpwConfirm;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.et_inviter)
    EditText etInviter;
    /**
     * At most one countdown runs; a successful send replaces it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created in init and shared by both requests; each request shows it before posting and its
     * callbacks dismiss it.
     */
    private ACProgressFlower progressDialog;
    /**
     * Snapshot of the inputs taken on every click and read later by submitRegister and its success
     * callback.
     */
    private String phone;
    private String code;
    private String password;
    private String passwordConfirm;
    private String inviter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        super.init();
        progressDialog = this.createProgressDialog();

        StatusBarUtils.addStatusBarPlaceholder(this);
        topCenterTv.setText("快速注册");
        topLeftIv.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @OnClick({R.id.top_left_iv, R.id.tv_get_code,R.id.bt_register})
    public void onClick(View view) {
        // Phone and code are trimmed, but the passwords and inviter keep their spaces, so "abc "
        // and "abc" do not count as a match below.
        phone=etPhone.getText().toString().trim();
        code=etCode.getText().toString().trim();
        password=etUserpw.getText().toString();
        passwordConfirm=etUserpwConfirm.getText().toString();
        inviter=etInviter.getText().toString();
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.tv_get_code:
                // With a blank phone, no request is sent and the dialog is not shown.
                if(AppUtils.isNullOrBlank(phone))
                {
                    AppUtils.showToast(getString(R.string.input_phone_hint));
                }
                else
                {
                    progressDialog.show();
                    sendVerifyCode(phone);
                }
                break;
            case R.id.bt_register:
                // The checks stop at the first failure, so only one toast appears. The request is
                // sent only when every check passes and the two passwords are exactly equal. The
                // inviter is never checked.
                if (AppUtils.isNullOrBlank(phone))
                    AppUtils.showToast(getString(R.string.input_phone_hint));
                else if (AppUtils.isNullOrBlank(code))
                    AppUtils.showToast(getString(R.string.input_code_hint));
                else if (AppUtils.isNullOrBlank(password))
                    AppUtils.showToast(getString(R.string.input_password_hint));
                else if(AppUtils.isNullOrBlank(passwordConfirm))
                    AppUtils.showToast(getString(R.string.input_password_hint2));
                else if(!password.equals(passwordConfirm))
                    AppUtils.showToast(getString(R.string.input_password_hint3));
                else {
                    progressDialog.show();
                    submitRegister();
                }

                break;
        }
    }

    private void submitRegister()
    {
        Map<String, String> paras = new HashMap<>();
        // The method field selects the server operation. Here the phone is sent as entered, unlike
        // the encrypted value in sendVerifyCode.
        paras.put("method", "UserReg");
        paras.put("user_tel", phone);
        paras.put("user_pwd", password);
        paras.put("user_code", code);
        paras.put("yquser", inviter);
        HttpPostUtils.post2("doRegister", "https://api.shop.example/users.ashx", paras, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                progressDialog.dismiss();
                // Success is decided only by the body parsing to a non-null StringModel. If it
                // does not, the dialog is already gone and the screen stays open with no message.
                StringModel anyModel=JSON.parseObject(json,StringModel.class);
                if(anyModel!=null ) {
                    AppUtils.showToast("注册成功");
                    //注册成功后将用户名给保存起来
                    PreferenceUtils.putString(getApplicationContext(), "UserName", phone);
                    finish();
                }
            }

            @Override
            public void onFailure(String what, String msg) {
                progressDialog.dismiss();
                AppUtils.showToast(msg);
            }
        });
    }

    private void sendVerifyCode(String phoneText)
    {
        String time;
        String key="REPLACE_WITH_KEY";
        String iv="REPLACE_WITH_IV_";
        try {
            // Builds "phone/yyyyMMddHHmm" with the current minute. That string is encrypted with
            // CryptoHelper and then Unicode-escaped before sending.
            time=phoneText+"/"+AppUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMddHHmm");
            time=CryptoHelper.getInstance().encrypt(time,key,iv);
            time=AppUtils.toUnicodeEscape(time);
        }
        catch (Exception e)
        {
            // Any failure in the three steps above is logged, and an empty user_tel is sent, so
            // the request still goes out.
            Log.e("userTelError", e.toString());
            time="";
        }

        Map<String, String> params=new HashMap<>();
        params.put("method", "sendSms_logins");
        params.put("user_tel", time);

        HttpPostUtils.post2("getCode", "http://api.shop.example/users.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(String what, String result) {

                // The countdown starts only after a successful send; on failure the link stays
                // visible for another try.
                progressDialog.dismiss();
                startCountDown();
                AppUtils.showToast("发送验证码成功");
            }

            @Override
            public void onFailure(String what, String msg) {
                progressDialog.dismiss();
                AppUtils.showToast(msg);
            }
        });

    }

    private void startCountDown() {
        tvTimer.setVisibility(View.VISIBLE);
        tvGetCode.setVisibility(View.GONE);
        // Cancels the previous timer so two timers never write to tvTimer at once.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // 60000 ms in total with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42750 ms left shows "42 S".
                tvTimer.setText(millisUntilFinished / 1000 + " S");
            }

            //计时完毕的方法
            @Override
            public void onFinish() {
                // Restores the code link so the user can request another code.
                tvTimer.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish do not touch views after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
