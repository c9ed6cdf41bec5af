/*
 * Screen where a freshly logged-in user types or pastes an invitation code to bind to a superior
 * account before reaching the main page. init pulls the login result passed in the intent. The
 * "next" tap checks that the box is not blank and calls bindSuperior, which posts the code
 * together with the user's token. Only in the success callback are the first user's details
 * written to preferences, an EventBus event posted, the account saved for switching and
 * MainActivity opened. The back icon returns to LoginActivity instead.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LoginData;
import com.garnoren.huyingmall.Model.LoginModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.common.util.prefs.PreferenceUtils;

/*邀请口令界面*/
public class InvitePasswordAct extends BaseActivity {
    /**
     * Login result handed over by the previous screen; bindSuperior reads only its first data
     * entry.
     */
    private LoginModel loginModel;

    //邀请口令输入框
    @BindView(R.id.invitation_password_ed)
    EditText invitation_password_ed;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_page;
    }

    @Override
    public void init() {
        super.init();
        StatusBarUtils.addStatusBarPlaceholder(this);
        StatusBarUtils.setStatusBarDarkMode(this, false);

        // If the extra is missing, this stays null and bindSuperior does nothing.
        loginModel = (LoginModel) getIntent().getSerializableExtra("UserInfoModel");
    }

    @OnClick({R.id.iv_back, R.id.ntxt_ll, R.id.paste_password_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back opens the login screen rather than just popping this one, then closes this
                // screen through both ActivityStack and finish().
                startActivity(new Intent(this, LoginActivity.class));
                ActivityStack.getInstance().finishActivity(InvitePasswordAct.class);
                finish();
                break;

            case R.id.ntxt_ll:
                // Whitespace-only input counts as empty, which matches the trim applied when the
                // code is sent.
                if (invitation_password_ed.getText().toString().trim().isEmpty()) {
                    Toast.makeText(InvitePasswordAct.this, "请输入邀请口令", Toast.LENGTH_SHORT).show();
                } else {
                    bindSuperior();
                }

                break;

            case R.id.paste_password_tv:
                //读取剪切板粘贴（复制）内容：
                String pasteString = getClipboardText();
                // getClipboardText returns an empty string, never null, for every no-content case,
                // so isEmpty is enough here.
                if (pasteString.isEmpty()) {
                    Toast.makeText(InvitePasswordAct.this, "你还没有复制口令", Toast.LENGTH_SHORT).show();
                } else {
                    // The pasted text goes in untrimmed; surrounding spaces are stripped only when
                    // it is submitted.
                    invitation_password_ed.setText(pasteString);
                }
                break;
        }
    }

    /**
     * 获取剪贴板内容
     */
    public String getClipboardText() {
        // Reads only the first clip item as text. Returns "" when there is no clipboard service,
        // no primary clip or no items, or when the item has no text; getText gives null for
        // non-text items, which TextUtils.isEmpty treats as empty.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            //获取剪贴板中ClipData对象
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData.getItemCount() > 0) {
                //返回数据
                CharSequence text = clipData.getItemAt(0).getText();
                if (!TextUtils.isEmpty(text)) {
                    return text.toString();
                }
            }
        }
        return "";
    }

    //绑定上级
    public void bindSuperior() {

        // With no login model or an empty data list, the tap does nothing at all: no request is
        // sent and no message is shown.
        if (loginModel != null && loginModel.getData().size() > 0) {
            // Captured by the callback below, hence final; entry 0 is the account being logged in.
            final List<LoginData> dataList = loginModel.getData();

            Map<String, String> pmap = new HashMap<>();
            pmap.put("method", "user_superior");
            // Sent trimmed, so a pasted code with trailing spaces is sent without them.
            pmap.put("yq_token", invitation_password_ed.getText().toString().trim());
            pmap.put("user_token", loginModel.getData().get(0).getUser_Token());
            HttpPostUtils.post2("inputInvitePassword", "https://api.shop.example/Users.ashx", pmap, new HttpCallback() {
                @Override
                public void onSuccess(String s, String result) {
                    // The response body is only logged, not parsed; reaching onSuccess is what
                    // completes the login.
                    Log.d("user_superior", result);
                    // 填写邀请口令后再跳主界面
                    AppUtils.showToast(getString(R.string.login_success));
                    // Session values come from the login data passed in, not from this response,
                    // so InvitePassword stores whatever getUser_Superior held at login.
                    PreferenceUtils.putString(getApplicationContext(), "UserName", dataList.get(0).getUser_Name());
                    PreferenceUtils.putString(getApplicationContext(), "UserID", dataList.get(0).getUser_Id());
                    PreferenceUtils.putString(getApplicationContext(), "UserToken", dataList.get(0).getUser_Token());
                    PreferenceUtils.putString(getApplicationContext(), "UserSig", dataList.get(0).getUser_IMsig());
                    PreferenceUtils.putString(getApplicationContext(), "InvitePassword", dataList.get(0).getUser_Superior());

                    // Stored as the string "true", so any reader of RefreshH5Page has to compare
                    // against that string.
                    PreferenceUtils.putString(getApplicationContext(), "RefreshH5Page", "true");

                    EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));

                    //登陆成功跳MainActivity主页面
                    Intent intent = new Intent(InvitePasswordAct.this, MainActivity.class);
                    startActivity(intent);

                    //储存一个账号登陆信息
                    AppUtils.saveSwitchUserAccount(dataList.get(0).getUser_Id(),
                            dataList.get(0).getUser_HeadImg(),
                            dataList.get(0).getUser_Token(), InvitePasswordAct.this);

                    finish();
                }

                @Override
                public void onFailure(String s, String msg) {
                    // On failure the user stays on this screen with the server's message and can
                    // edit the code and retry.
                    Toast.makeText(InvitePasswordAct.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
