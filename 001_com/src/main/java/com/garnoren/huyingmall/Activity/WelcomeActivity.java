/*
 * Runs the launch screen. Once the stored AgreeProtocol value is "true" and all required
 * permissions are granted, it requests startup data, stores link URLs from the first returned
 * entry in preferences, and shows that entry's start image before opening the main screen. A
 * loaded image starts a short countdown that the skip text can cut short. A failed image or a
 * failed request goes straight to MainActivity, and an empty data list goes to LoginActivity.
 * Alongside this, a second request refreshes the stored HiddenLiveModel flag when it is missing or
 * "true". The countdown's Disposable and the canJump flag are shared by the timer, the skip click
 * and onDestroy, so the timer and the skip click cannot both open the main screen.
 */
package com.garnoren.huyingmall.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Model.ContentVersionsListData;
import com.garnoren.huyingmall.Model.ContentVersionsListModel;
import com.garnoren.huyingmall.Model.LiveShowOrHiddenData;
import com.garnoren.huyingmall.Model.LiveShowOrHiddenModel;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.View.PrivacyPopupWindow;
import com.garnoren.huyingmall.net.HttpCallback;

import lib.permission.core.Permission;
import lib.permission.core.PermissionCallback;
import lib.permission.core.PermissionRequest;
import app.common.util.prefs.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends FragmentActivity {

    @BindView(R.id.iv_ad)
    ImageView ivAd; // 广告页
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    /**
     * Reused for every navigation; each path assigns a fresh Intent before starting it.
     */
    private Intent intent;
    private Disposable disposable; //倒计时的Disposable
    /**
     * Seconds left; decremented once per timer tick and shown on the skip text.
     */
    private int countdown = 3;
    /**
     * Cleared when the countdown finishes or when a skip is handled, so a later skip click cannot
     * start MainActivity again.
     */
    private boolean canJump = true;

    private void init() {
        //申请权限
        requestPermissions();
    }

    /**
     * 查询是否隐藏直播间
     *
     * 将隐藏在线直播间开关的值保存在本地，访问失败时保存 false
     *
     */
    private void checkLiveStatus() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("method", "sys_app_check");
        mapParams.put("a_type", 1);
        mapParams.put("a_edition", AppUtils.getVersionName(getApplicationContext()));

        HttpPostUtils.post2("checkLive", "http://api.store.example/shopsys.ashx", mapParams, new HttpCallback() {
            @Override
            public void onSuccess(String what, String result) {

                // Only the first entry of the data list is read. An a_status of 1 stores "true";
                // any other status, an empty or missing list, or a failed request stores "false".
                List<LiveShowOrHiddenData> jsonArray = JSON.parseObject(result, LiveShowOrHiddenModel.class).getData();

                if (jsonArray == null || jsonArray.size() == 0) {
                    PreferenceUtils.putString(getApplicationContext(), "HiddenLiveModel", "false");
                    return;
                }

                if (jsonArray.get(0).getA_status() == 1) {
                    PreferenceUtils.putString(getApplicationContext(), "HiddenLiveModel", "true");
                } else {
                    PreferenceUtils.putString(getApplicationContext(), "HiddenLiveModel", "false");
                }
            }

            @Override
            public void onFailure(String what, String result) {
                PreferenceUtils.putString(getApplicationContext(), "HiddenLiveModel", "false");
            }
        });
    }

    /**
     * 申请权限
     *
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        PermissionRequest.with(this)
                .permission(Permission.Group.REQUIRED)
                .request(new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user chose not to be asked again, so only the
                        // settings page can grant the permission. Otherwise a toast is shown and
                        // nothing further happens here.
                        if (never) {
                            // 如果是被永久拒绝就弹窗引导到应用权限系统设置页面
                            showPermissionDeniedDialog();
                        } else {
                            AppUtils.showToast("获取权限失败");
                        }
                    }
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The flow continues only when all is true; a partial grant leaves the
                        // welcome screen with no further step from this callback.
                        if (all) onPermissionsGranted();
                    }
                });
    }

    private void loadAd() {

        // Read once before the request; both callbacks use this snapshot to decide whether the
        // live-room flag needs refreshing.
        String isHiddenLive = PreferenceUtils.getString(getApplicationContext(), "HiddenLiveModel");

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("method", "index_edition");

        HttpPostUtils.post2("getAd", "http://api.store.example/shopsys.ashx", mapParams, new HttpCallback() {
            @Override
            public void onSuccess(String what, String result) {

                // A blank flag (never stored) or a stored "true" triggers a fresh check; a stored
                // "false" is not re-queried from here.
                if (AppUtils.isNullOrBlank(isHiddenLive) || isHiddenLive.equals("true")){
                    checkLiveStatus();
                }

                List<ContentVersionsListData> jsonArray = JSON.parseObject(result, ContentVersionsListModel.class).getData();

                // An empty or missing list sends the user to LoginActivity instead of
                // MainActivity, without showing an ad.
                if (jsonArray != null && jsonArray.size() != 0) {
                    // 保存链接
                    PreferenceUtils.putString(WelcomeActivity.this, "BuyType", jsonArray.get(0).getForget_Link());
                    PreferenceUtils.putString(WelcomeActivity.this, "NoticeUrl", jsonArray.get(0).getNotice_Link());
                    PreferenceUtils.putString(WelcomeActivity.this, "MemberLink", jsonArray.get(0).getMember_Link());
                    PreferenceUtils.putString(WelcomeActivity.this, "MyFriendUrl", jsonArray.get(0).getMyfriend_link());
                    PreferenceUtils.putString(WelcomeActivity.this, "InvitationRegisterUrl", jsonArray.get(0).getYqfriend_link());

                    PreferenceUtils.putString(WelcomeActivity.this, "XFZUrl", jsonArray.get(0).getXf_log_link());
                    PreferenceUtils.putString(WelcomeActivity.this, "LSJFUrl", jsonArray.get(0).getLsjf_log_link());
                    PreferenceUtils.putString(WelcomeActivity.this, "QYZUrl", jsonArray.get(0).getQyz_log_link());

                    // 加载广告页
                    Glide.with(WelcomeActivity.this).load(jsonArray.get(0).getStart_img()).listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide still apply its own failure handling to ivAd,
                        // while the screen leaves for MainActivity without a countdown.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            return false;
                        }

                        // The countdown starts only once the image is ready, so a slow image load
                        // adds to the welcome time instead of eating into the ad's display.
                        // Returning false lets Glide put the drawable into ivAd.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            startCountdown();
                            return false;
                        }
                    }).into(ivAd);
                } else {
                    intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String what, String result) {
                // A failed request still refreshes the live flag under the same rule, then goes to
                // MainActivity with no ad.
                if (AppUtils.isNullOrBlank(isHiddenLive) || isHiddenLive.equals("true")){
                    checkLiveStatus();
                }

                intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Prepended to the package name to build the package URI that the application-details settings
     * screen takes.
     */
    private static final String PACKAGE_PREFIX = "package:";//权限相关

    /**
     * 授权成功
     *
     */
    private void onPermissionsGranted() {
        // Both stored keys are removed on each launch that reaches this point, before the ad
        // request starts.
        PreferenceUtils.remove(getApplicationContext(), "AppStatus");
        PreferenceUtils.remove(getApplicationContext(), "RefreshLivePage");
        loadAd();
    }

    /**
     * 展示提示【帮助】弹窗
     */
    private void showPermissionDeniedDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WelcomeActivity.this);
        alertDialog.setTitle(R.string.help);
        alertDialog.setMessage(R.string.string_help_text);
        // Both buttons finish the activity; only the positive one also opens this app's system
        // settings page, and this activity does not resume afterwards.
        alertDialog.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });
        alertDialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The settings intent is still started after finish, because finish only schedules
                // the activity's end.
                finish();
                openAppSettings();
            }
        });

        //设置点击空白处不关闭弹窗
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 设置权限
     *
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_PREFIX + getPackageName()));
        startActivity(intent);
    }

    /**
     * 跳转到主页面
     *
     */
    private void goToMain() {
        // Stops the timer first, so no later tick decrements countdown or calls goToMain again
        // after navigation.
        if (disposable != null) {
            disposable.dispose();
        }
        intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 开始倒计时  默认3s的倒计时
     *
     */
    private void startCountdown() {
        /**
         * 显示跳过按钮
         */
        tvSkip.setVisibility(View.VISIBLE);
        // The first tick comes after 100 ms, then one every 1000 ms. countdown goes 3→2 at 0.1 s,
        // →1 at 1.1 s and →0 at 2.1 s, when the main screen opens. observeOn keeps the text update
        // and navigation on the main thread.
        Observable.interval(100, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so goToMain, the skip click and onDestroy can stop the timer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        countdown--;
                        tvSkip.setText("跳过 " + countdown);
                        if (countdown <= 0) {
                            canJump = false;
                            goToMain();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.c_ffffff));
        StatusBarUtils.setStatusBarDarkMode(this, true);

        // The launch only brought an existing task to the front, so this instance finishes instead
        // of repeating the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Startup continues only when the stored AgreeProtocol value is "true". Otherwise the
        // privacy popup is shown again on every dismissal until that value becomes "true", so the
        // app cannot go further without agreement.
        if (PreferenceUtils.getString(this, "AgreeProtocol").equals("true")) {
            init();
        } else {
            PrivacyPopupWindow privacyPopupWindow = new PrivacyPopupWindow(this);
            privacyPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (PreferenceUtils.getString(WelcomeActivity.this, "AgreeProtocol").equals("true")) {
                        init();
                    } else {
                        privacyPopupWindow.showPopupWindow();
                    }
                }
            });
            privacyPopupWindow.showPopupWindow();
        }
    }

    /**
     * 释放倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer if the activity is destroyed before the countdown ends, so no tick
        // touches tvSkip or starts MainActivity afterwards.
        if (disposable != null) {
            disposable.dispose();
        }
    }

     /**
     * 屏蔽返回键
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is reported as unhandled without calling the superclass, so the
        // default back handling is not started from here. Repeat events of a held key still reach
        // the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 跳转
     *
     * @param view 哪个控件
     */
    @OnClick({R.id.iv_ad, R.id.tv_skip})
    public void onViewClicked(View view) {
        // Only the skip id has a case, so taps on the ad image reach this handler but do nothing.
        switch (view.getId()) {
            case R.id.tv_skip:
                // The timer is stopped even when canJump is already false, so a late tap can only
                // stop ticks, not navigate.
                if (disposable != null) {
                    disposable.dispose();
                }
                if (canJump) { //避免倒计时结束前快速点击跳过或者对跳过重复点击
                    canJump = false;
                    goToMain();
                }
                break;
        }
    }

}
