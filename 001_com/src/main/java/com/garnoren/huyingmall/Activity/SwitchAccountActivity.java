/*
 * Lists the accounts saved in LocalCacheStore under "UserAccount" as a JSON array and lets the
 * user switch to one or delete one. Switching shows a progress dialog and calls loginWithToken,
 * which fetches user info with the saved token. On success it resets the preferences to that user,
 * posts a user-icon refresh event, saves the account again, closes SettingsActivity and opens
 * MainActivity. Deleting asks for confirmation, then rewrites the cached array without that user
 * id and refreshes the adapter.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Adapter.SwitchAccountAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.MySelfModel;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.LocalCacheStore;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import app.common.util.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SwitchAccountActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.switch_account_rv)
    RecyclerView switch_account_rv;
    @BindView(R.id.add_account)
    TextView add_account;
    /**
     * Filled only once in init; removeAccount builds its own list and passes that to the adapter,
     * so this field keeps the startup contents.
     */
    private List<SwitchUserModel> accountList = new ArrayList<>();
    private SwitchAccountAdapter accountAdapter;
    private ACProgressFlower progressDialog;
    @Override
    public void init() {
        super.init();
        StatusBarUtils.addStatusBarPlaceholder(this);
        progressDialog = createProgressDialog();

        String account = LocalCacheStore.get(this).getAsString("UserAccount");
        // A missing or empty cache entry leaves the list empty, and the adapter shows no rows.
        if (account != null && !account.isEmpty()) {
            accountList.addAll(JSON.parseArray(account, SwitchUserModel.class));
        }

        accountAdapter = new SwitchAccountAdapter(this, accountList);
        // The adapter passes a token when switching and a user id when deleting.
        accountAdapter.setOnSwitchAccountListener(new SwitchAccountAdapter.SwitchAccountListener() {
            @Override
            public void onSwitchAccount(String token) {
                progressDialog.show();
                loginWithToken(token);
            }

            @Override
            public void onDeleteAccount(String userId) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SwitchAccountActivity.this);
                builder.setTitle("删除")
                        .setMessage("你确定要删除此账户信息？")
                        .setIcon(R.mipmap.ic_logo)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeAccount(userId);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        });
        switch_account_rv.setLayoutManager(new LinearLayoutManager(this));
        switch_account_rv.setAdapter(accountAdapter);
    }

    /**
     * Reads the stored array again rather than accountList, removes only the first entry whose id
     * matches, and writes the array back even when nothing matched.
     */
    public void removeAccount(String userId) {
        List<SwitchUserModel> list = new ArrayList<>();
        String account = LocalCacheStore.get(this).getAsString("UserAccount");
        if (account != null && !account.isEmpty()) {
            list.addAll(JSON.parseArray(account, SwitchUserModel.class));
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The stored id is the receiver of equals, so an entry must have an id for the
                // comparison to run.
                if (list.get(i).getId().equals(userId)) {
                    list.remove(i);
                    break;
                }
            }
        }
        LocalCacheStore.get(this).put("UserAccount", JSON.toJSONString(list));
        accountAdapter.refreshData(list);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_switch_account;
    }

    @OnClick({R.id.iv_back, R.id.add_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_account:
                AppUtils.gotoLogin(this, false);
                break;
        }
    }


    public void loginWithToken(String token) {
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("method", "user_info");
        mapRequest.put("user_token", token);

        HttpPostUtils.post2("getData", "https://api.shop.example/users.ashx",
                mapRequest, new HttpCallback() {
                    @Override
                    public void onSuccess(String what, String response) {
                        final MySelfModel mySelfModel = JSON.parseObject(response, MySelfModel.class);
                        List<MySelfModel.DataBean> userList = mySelfModel.getData();
                        // A non-empty data list means the saved token still returns a user.
                        if (userList != null && userList.size() != 0) {
                            AppUtils.showToast("已切换");
                            // Clearing first makes sure no key from the previous user survives
                            // alongside the values written below.
                            PreferenceUtils.clear(SwitchAccountActivity.this);
                            PreferenceUtils.putString(getApplicationContext(), "UserName", userList.get(0).getUser_Name());
                            PreferenceUtils.putString(getApplicationContext(), "UserID", userList.get(0).getUser_Id());
                            PreferenceUtils.putString(getApplicationContext(), "UserToken", token);
                            PreferenceUtils.putString(getApplicationContext(), "UserSig", userList.get(0).getUser_IMsig());
                            PreferenceUtils.putString(getApplicationContext(), "InvitePassword", userList.get(0).getUser_Superior());
                            PreferenceUtils.putString(getApplicationContext(), "RefreshH5Page", "true");
                            EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
                            AppUtils.saveSwitchUserAccount(userList.get(0).getUser_Id(), userList.get(0).getUser_HeadImg(), token,SwitchAccountActivity.this);
                            // SettingsActivity is removed from the activity stack so it is not
                            // left under the new MainActivity.
                            ActivityStack.getInstance().finishActivity(SettingsActivity.class);
                            Intent intent = new Intent(SwitchAccountActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            AppUtils.showToast("用户信息过期，请重新登录！");
                            AppUtils.gotoLogin(SwitchAccountActivity.this, false);
                            finish();
                        }
                        // Dismissed after finish in both branches, so the dialog never stays open
                        // past a reply.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String what, String error) {
                        progressDialog.dismiss();
                        // On failure the screen stays open with the saved accounts unchanged, and
                        // the error is shown as a toast.
                        Toast.makeText(SwitchAccountActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
