/*
 * Runs the settings screen: it loads a menu list from the server into a RecyclerView and opens
 * each entry as an H5 page, and it offers cache clearing, account switching and logout.
 * settingsOptions is shared state: the sys_menu callback in initListeners replaces it, and the
 * item click listener from init reads it by position. The off-screen webView is created in init,
 * is used only to wipe web data when clearing the cache, and is destroyed in onDestroy. Logout
 * drops this user's saved account and preferences, stops push, and then hands off to
 * LoginActivity.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.MineSettingsOptionListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.SettingsOptionListData;
import com.garnoren.huyingmall.Model.SettingsOptionListModel;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.LocalCacheStore;
import com.garnoren.huyingmall.Utils.CacheUtils;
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

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.rv_settings)
    RecyclerView rvSettings;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.switch_account_ll)
    LinearLayout switch_account_ll;


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }


    /**
     * Menu entries from the latest successful sys_menu reply; null until one arrives. The click
     * listener indexes into this list, so its positions must match the adapter's rows.
     */
    private List<SettingsOptionListData> settingsOptions;
    private MineSettingsOptionListAdapter settingsAdapter;
    /**
     * Shown while the delayed cache wipe runs and dismissed once it ends.
     */
    private ACProgressFlower progressDialog;
    /**
     * Built on the application context and never added to the layout; it exists only so the cache,
     * history and form data can be cleared.
     */
    private WebView webView;

    /**
     * Sends a relative link to H5PageActivity as "Action". openH5Url sends the same "Title" and
     * "CanPullDown" extras but marks the target with "IsUrl" and "UrlAddress" instead.
     */
    private void openH5Action(String link, String title, boolean canPullDown) {
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("Action", link);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    private void openH5Url(String urlAddress, String title, boolean canPullDown) {
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }
    @Override
    public void initListeners() {
        super.initListeners();
        // The request body holds one pair: method=sys_menu.
        Map map = new HashMap<String,String>();
        map.put("method","sys_menu");
        // The first argument tags the call and comes back as the callback's type parameter.
        HttpPostUtils.post2("sys_menu", "http://api.mall.example/shopsys.ashx", map, new HttpCallback() {

            @Override
            public void onSuccess(String type, String result) {
                SettingsOptionListModel models = JSON.parseObject(result, SettingsOptionListModel.class);
                settingsOptions = models.getData();
                // A null or empty list returns before touching the adapter, so the rows already
                // shown stay.
                if (settingsOptions == null || settingsOptions.size() == 0) {
                    return;
                }
                settingsAdapter.replaceData(settingsOptions);
            }

            @Override
            public void onFailure(String s, String message) {

            }
        });
    }
    /**
     * Reads the JSON array of saved accounts under "UserAccount", removes the first entry whose id
     * equals account, and writes the array back. For example, [{id:"7"},{id:"9"}] with "7" becomes
     * [{id:"9"}], and a null account matches nothing.
     */
    public void removeAccount(String account){
        List<SwitchUserModel> users = new ArrayList<>();
        String accountStr = LocalCacheStore.get(this).getAsString("UserAccount");
        if(accountStr != null&&!accountStr.isEmpty()){
            users.addAll(JSON.parseArray(accountStr,SwitchUserModel.class));
        }
        if(users.size()>0){
            for (int i = 0;i<users.size();i++){
                if(users.get(i).getId().equals(account)){
                    users.remove(i);
                    // Stopping after the first match means the index shift from remove never skips
                    // an element.
                    break;
                }
            }
        }
        // The array is written even when nothing matched, so an absent key is stored as "[]".
        LocalCacheStore.get(this).put("UserAccount",JSON.toJSONString(users));
    }
    @Override
    public void init() {
        super.init();
        StatusBarUtils.addStatusBarPlaceholder(this);
        topLeftIv.setVisibility(View.VISIBLE);
        topCenterTv.setText("设置");
        ActivityStack.getInstance().addActivity(this);
        progressDialog = createProgressDialog();
        webView = new WebView(getApplicationContext());
        // The label shows the cache size when the screen opens and is refreshed after each wipe.
        tvCacheSize.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvSettings.setLayoutManager(linearLayoutManager);
        rvSettings.setNestedScrollingEnabled(false);
        // The adapter starts from whatever settingsOptions holds now, and the sys_menu callback
        // swaps in server data later through replaceData.
        settingsAdapter = new MineSettingsOptionListAdapter(R.layout.item_settings_option, settingsOptions);
        rvSettings.setAdapter(settingsAdapter);
        settingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String beginStr = settingsOptions.get(position).getM_Link();
                if (beginStr.contains("http")) {
                    openH5Url(beginStr, settingsOptions.get(position).getM_Name(), true);
                } else {
                    openH5Action(beginStr, settingsOptions.get(position).getM_Name(), true);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the logout button appears or hides after the user
        // returns from logging in or out elsewhere.
        if (AppUtils.isLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before init created the WebView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.top_left_iv, R.id.ll_clear_cache, R.id.tv_logout, R.id.switch_account_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.switch_account_ll:
                startActivity(new Intent(this,SwitchAccountActivity.class));
                break;
            case R.id.ll_clear_cache:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.hint)
                        .setMessage("清除缓存后下次首次打开页面将需要更多时间，是否继续？")
                        .setIcon(R.mipmap.ic_logo)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passing true also removes the WebView's disk cache, not only its
                                // memory cache.
                                webView.clearCache(true);
                                webView.clearHistory();
                                webView.clearFormData();
                                PreferenceUtils.remove(getApplicationContext(), "IndexPartA");
                                PreferenceUtils.remove(getApplicationContext(), "IndexPartB");
                                PreferenceUtils.remove(getApplicationContext(), "IndexPartC");
                                LocalCacheStore.get(SettingsActivity.this).clear();
                                progressDialog.show();
                                // The Handler is created on the UI thread here, so after 1000 ms
                                // the file wipe, the dialog dismissal and the label refresh all
                                // run on that thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CacheUtils.clearAllCache(getApplicationContext());
                                        progressDialog.dismiss();
                                        tvCacheSize.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
                                    }
                                }, 1000);
                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
                break;
            case R.id.tv_logout:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.hint)
                        .setMessage(getApplicationContext().getString(R.string.logout_hint))
                        .setIcon(R.mipmap.ic_logo)
                        .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //移除此用户的本地存储
                                removeAccount(PreferenceUtils.getString(SettingsActivity.this,"UserID"));
                                PreferenceUtils.clear(getApplicationContext());
                                CookieSyncManager.createInstance(getApplicationContext());
                                // Only session cookies are removed; persistent cookies stay in the
                                // CookieManager.
                                CookieManager.getInstance().removeSessionCookie();
                                JPushInterface.stopPush(getApplicationContext());
                                JPushInterface.clearAllNotifications(getApplicationContext());
                                AppUtils.showToast(getString(R.string.logout_success));
                                Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                                intent.putExtra("GoToMain",2);
                                startActivity(intent);
                                // Finishing MainActivity and this screen leaves LoginActivity on
                                // top with nothing behind it from the logged-in session.
                                ActivityStack.getInstance().finishActivity(MainActivity.class);
                                finish();
                            }

                        }).setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
                break;
        }
    }
}
