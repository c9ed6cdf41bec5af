/*
 * Password login screen: it checks the typed phone, password and agreement checkbox, posts them to
 * the users endpoint and, on success, either sends a user with no superior to the invite-password
 * screen or saves the session in preferences and opens the main screen. The agreement, privacy and
 * forgot-password links come from a content-versions request that fills three fields on demand. A
 * tap on a link whose field is still blank fires that request instead of opening a page, so a
 * later tap opens it. Extras on the starting intent decide whether Back is allowed and whether to
 * hand over straight away to verification-code login.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.ContentVersionsListData;
import com.garnoren.huyingmall.Model.ContentVersionsListModel;
import com.garnoren.huyingmall.Model.LoginData;
import com.garnoren.huyingmall.Model.LoginModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.Utils.UserSigUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import app.common.util.prefs.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_userpw)
    EditText etLoginUserpw;
    @BindView(R.id.ll_login_pw)
    LinearLayout llLoginPw;
    @BindView(R.id.cb_clause)
    CheckBox cbClause;
    @BindView(R.id.tv_clause1)
    TextView tvClause1;
    @BindView(R.id.tv_clause2)
    TextView tvClause2;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forgetpw)
    TextView tvForgetpw;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    /**
     * One dialog serves every request: the caller shows it before posting, and each callback below
     * dismisses it.
     */
    private ACProgressFlower progress;


    private String phone;
    private String password;
    /**
     * These links are set only by loadContentVersions. A blank value means they are not loaded
     * yet, and then onClick fetches them instead of opening a page.
     */
    private String forgetLink;
    private String registerLink;
    private String privacyLink;
    //是否能够返回
    private boolean canBack;
    /**
     * Time of the last Back press that showed the exit toast. Because it starts at 0, the first
     * press always falls outside the 2000 ms window.
     */
    private long lastBackPressTime = 0L;

    /**
     * 请求 版本内容接口
     */
    private void loadContentVersions() {
        // Only the first entry of the returned list is used. An empty list leaves the links blank,
        // so the next tap on a link repeats this request.
        Map<String, String> params = new HashMap<>();
        params.put("method", "index_edition");
        HttpPostUtils.post2("getContentVersions", "http://api.mall.example/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String what, String msg) {
                progress.dismiss();
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String what, String responseStr) {
                progress.dismiss();
                ContentVersionsListModel contentVersionsListModel = JSON.parseObject(responseStr, ContentVersionsListModel.class);
                List<ContentVersionsListData> contentVersionsListData = contentVersionsListModel.getData();

                //如果列表不为空
                if (isListNotEmpty(contentVersionsListData)) {
                    //给变量赋值
                    forgetLink = contentVersionsListData.get(0).getForget_Link();
                    //注册协议
                    registerLink = contentVersionsListData.get(0).getZcxy_link();
                    //隐私
                    privacyLink = contentVersionsListData.get(0).getYstk_link();
                    //系统公告
                    PreferenceUtils.putString(LoginActivity.this, "NoticeUrl", contentVersionsListData.get(0).getNotice_Link());
                }
            }
        });
    }

    /**
     * 请求 登录接口
     */
    private void login() {
        // Sends the typed phone and password as they are; onClick has already refused blank values
        // and an unchecked agreement.
        Map<String,String> params = new HashMap<>();
        params.put("method", "login");
        params.put("user_tel", phone);
        params.put("user_pwd", password);
        HttpPostUtils.post2("login", "https://api.mall.example/users.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String what, String msg) {
                progress.dismiss();
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String what, String responseStr) {
                progress.dismiss();
                // The success toast appears before the body is parsed. With an empty data list
                // neither branch below runs, and the screen stays open.
                AppUtils.showToast("登录成功");
                LoginModel loginModel = JSON.parseObject(responseStr, LoginModel.class);
                List<LoginData> loginData = loginModel.getData();
                //没有上级时，先填写邀请口令
                if (isListNotEmpty(loginData) && AppUtils.isNullOrBlank(loginData.get(0).getUser_Superior())) {
                    // The whole parsed model travels as an intent extra. Nothing is written to
                    // preferences on this path, so the invite screen gets the login data only
                    // through the intent.
                    startActivity(new Intent(LoginActivity.this, InvitePasswordAct.class).putExtra("UserInfoModel", loginModel));
                    finish();
                } else if (isListNotEmpty(loginData)) {
                    //不为空时，保存用户相关数据
                    PreferenceUtils.putString(getApplicationContext(), "UserToken", loginData.get(0).getUser_Token());
                    // UserName is stored as the typed phone here, whereas verification-code login
                    // stores the user name from the server.
                    PreferenceUtils.putString(getApplicationContext(), "UserName", phone);
                    PreferenceUtils.putString(getApplicationContext(), "UserID", loginData.get(0).getUser_Id());
                    // The signature is computed locally from the user id rather than taken from
                    // the response.
                    PreferenceUtils.putString(getApplicationContext(), "UserSig", UserSigUtils.createUserSig(loginData.get(0).getUser_Id()));
                    PreferenceUtils.putString(getApplicationContext(), "InvitePassword", loginData.get(0).getUser_Superior());
                    PreferenceUtils.putString(getApplicationContext(), "RefreshH5Page", "true");
                    //跳转到主页面
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Finishing removes the login screen, so Back from the main screen does not
                    // return here.
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 打开H5页面
     */
    private void openH5Page(String urlAddress, String title, boolean canPullDown) {
        //如果打开地址为空
        if (AppUtils.isNullOrBlank(urlAddress)) {
            // A blank address never reaches H5PageActivity; the user only sees a toast.
            AppUtils.showToast("打开页面失败，请稍后再试");
            return;
        }
        Intent intent = new Intent(this, H5PageActivity.class);
        //包含http则为网址，否则为action值
        if (urlAddress.contains("http")) {
            intent.putExtra("IsUrl", true);
            intent.putExtra("UrlAddress", urlAddress);
        } else {
            intent.putExtra("Action", urlAddress);
        }
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        StatusBarUtils.addStatusBarPlaceholder(this);
        // Created here, before any click can call show() or a callback can call dismiss().
        progress = createProgressDialog();
        forgetLink = PreferenceUtils.getString(getApplicationContext(), "BuyType");

        //是否能够返回
        canBack = getIntent().getBooleanExtra("CanBack", false);
        // canBack defaults to false. In that case the back arrow is hidden and onKeyDown turns
        // Back into the double-press exit.
        if (canBack) {
            topLeftIv.setVisibility(View.VISIBLE);
        } else {
            topLeftIv.setVisibility(View.GONE);
        }
        //GoToMain交给验证码登录，为2时登录成功后跳转到主页面
        if (getIntent().hasExtra("GoToMain")) {
            // Forwards every extra of this intent, GoToMain included, to the code-login screen.
            // This screen is not finished, so it stays underneath.
            startActivity(new Intent(this, LoginVerificationActivity.class).putExtras(getIntent()));
        }
    }

    @OnClick({R.id.top_left_iv, R.id.tv_clause1, R.id.tv_clause2, R.id.bt_login, R.id.tv_forgetpw, R.id.tv_register, R.id.cb_clause})
    public void onClick(View view) {
        // Both inputs are read again on every bound click, checkbox clicks included, and login()
        // reads them from these fields.
        phone = etLoginPhone.getText().toString();
        password = etLoginUserpw.getText().toString();
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.tv_clause1:
                // A blank link means the content request has not succeeded yet. The toast asks the
                // user to retry while the request runs, and only a later tap opens the page.
                if (AppUtils.isNullOrBlank(registerLink)) {
                    AppUtils.showToast("打开页面失败，请重新操作");
                    //显示加载进度
                    progress.show();
                    loadContentVersions();
                } else {
                    openH5Page(registerLink, "注册协议", false);
                }
                break;
            case R.id.tv_clause2:
                if (AppUtils.isNullOrBlank(privacyLink)) {
                    AppUtils.showToast("打开页面失败，请重新操作");
                    //显示加载进度
                    progress.show();
                    loadContentVersions();
                } else {
                    openH5Page(privacyLink, "隐私条款", false);
                }
                break;
            case R.id.bt_login:
                //如果手机为空
                if (AppUtils.isNullOrBlank(phone)) {
                    AppUtils.showToast(getString(R.string.input_phone));
                }
                //如果密码为空
                else if (AppUtils.isNullOrBlank(password)) {
                    AppUtils.showToast(getString(R.string.input_userpw));
                }
                //如果不同意注册协议与隐私政策
                else if (!cbClause.isChecked()) {
                    AppUtils.showToast("请先同意 用户协议条款与隐私政策");
                }
                //登录
                else {
                    progress.show();
                    login();
                }
                break;
            case R.id.tv_forgetpw:
                // Unlike the clause links, a blank forgot-password link is fetched without a
                // toast, showing only the progress dialog.
                if (AppUtils.isNullOrBlank(forgetLink)) {
                    //显示加载进度
                    progress.show();
                    loadContentVersions();
                } else {
                    openH5Page(forgetLink, "忘记密码", false);
                }
                break;
            case R.id.tv_register:
                // Register opens on top without finishing this screen, so Back returns here.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when canBack is false. Other keys, and Back when it is allowed,
        // get the default handling.
        if (!canBack && keyCode == KeyEvent.KEYCODE_BACK) {
            // Worked example: with lastBackPressTime at 0, the first press always shows the toast
            // and records its time T. A press at T+1500 is within 2000 ms and exits, while a press
            // at T+2500 shows the toast again and moves T.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                AppUtils.showToast(getString(R.string.exit_app));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Every activity tracked by ActivityStack is finished before the default back
                // handling runs on this one.
                ActivityStack.getInstance().finishAll();
                super.onBackPressed();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true marks Back as consumed in both the toast branch and the exit branch.
        return true;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
