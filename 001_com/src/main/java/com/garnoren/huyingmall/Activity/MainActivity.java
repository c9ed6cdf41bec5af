/*
 * Builds the bottom tab bar at start. Each tab pairs a TextView in ll_main_tabs with a fragment
 * added hidden to fl_main_container, and showTab swaps which fragment is visible and which label
 * is red. EventBus events can switch to the hot-sale tab or re-show the current tab, and a picked
 * image result is re-posted as an event. Registration with EventBus happens in init and removal in
 * onDestroy.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Fragment.AdVideoFragment;
import com.garnoren.huyingmall.Fragment.ClassifyFragment;
import com.garnoren.huyingmall.Fragment.DiscoveryFragment;
import com.garnoren.huyingmall.Fragment.HomeFragment;
import com.garnoren.huyingmall.Fragment.HotTypeFragment;
import com.garnoren.huyingmall.Fragment.LiveFragment;
import com.garnoren.huyingmall.Fragment.MineFragment;
import com.garnoren.huyingmall.Fragment.NewsFragment;
import com.garnoren.huyingmall.Fragment.OfflineBusinessesFragment;
import com.garnoren.huyingmall.Fragment.ShoppingCarFragment;
import com.garnoren.huyingmall.Model.MessageEvent_JumpToHot;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshMainPage;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.luck.picture.lib.PictureSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主页面，底部标签切换各个Fragment
 */
public class MainActivity extends BaseActivity {

    /**
     * fragments and tabs are parallel lists: a tab's index is its position in both.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private LinearLayout llTabs;
    /**
     * -1 means no tab is shown yet, so the first showTab hides nothing.
     */
    private int currentTab = -1;
    /**
     * The hot-sale tab's index, stored because the optional live tab shifts the indices of later
     * tabs.
     */
    private int hotTab = -1;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        super.init();
        EventBus.getDefault().register(this);
        llTabs = findViewById(R.id.ll_main_tabs);
        addTab("首页", HomeFragment.newInstance());
        addTab("分类", ClassifyFragment.newInstance());
        hotTab = addTab("热卖", HotTypeFragment.newInstance());
        // When the live tab is hidden, every later tab moves down one; for example, 商家 is index 3
        // instead of 4.
        if (!AppUtils.isLiveHidden()) {
            addTab("直播", LiveFragment.newInstance());
        }
        addTab("商家", NewsFragment.newInstance());
        addTab("线下商家", OfflineBusinessesFragment.newInstance());
        addTab("发现", DiscoveryFragment.newInstance());
        addTab("视频", AdVideoFragment.newInstance());
        addTab("购物车", ShoppingCarFragment.newInstance());
        addTab("我的", MineFragment.newInstance());
        showTab(0);
    }

    /**
     * 添加底部标签和对应的Fragment
     */
    private int addTab(String title, Fragment fragment) {
        // The index is read before the add, so it equals the tab's final position; the click
        // listener captures it.
        final int index = fragments.size();
        fragments.add(fragment);
        // commitNow adds the fragment hidden at once, so a later show in showTab finds it already
        // attached.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, fragment).hide(fragment).commitNow();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share of the bar.
        llTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        return index;
    }

    /**
     * 显示第index个标签，隐藏当前标签
     */
    public void showTab(int index) {
        // Selecting the tab already shown does nothing; onRefreshMainPage sets currentTab to -1 to
        // get past this check.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments.get(currentTab));
            tabs.get(currentTab).setTextColor(Color.GRAY);
        }
        // Hiding the old fragment and showing the new one happen in one synchronous transaction.
        transaction.show(fragments.get(index)).commitNow();
        tabs.get(index).setTextColor(Color.RED);
        currentTab = index;
    }

    /**
     * 跳转到热卖标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToHot(MessageEvent_JumpToHot event) {
        if (hotTab >= 0) {
            showTab(hotTab);
        }
    }

    /**
     * 登录状态变化后重新显示当前标签，其余标签在显示时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainPage(MessageEvent_RefreshMainPage event) {
        if (event.isRefresh()) {
            int tab = currentTab;
            // Needs a tab already shown, which init's showTab(0) provides. The hide followed by
            // showTab gives the fragment a hidden change each way.
            getSupportFragmentManager().beginTransaction().hide(fragments.get(tab)).commitNow();
            currentTab = -1;
            showTab(tab);
        }
    }

    /**
     * 我的页面选择的头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 188 with RESULT_OK, and posts the first selected item's
        // compressed path to subscribers.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new MessageEvent_RefreshUserIcon(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
