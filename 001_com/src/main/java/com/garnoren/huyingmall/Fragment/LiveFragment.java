/*
 * Shows live content as a tab strip over a ViewPager. initData fetches the live type list by HTTP
 * POST, puts a follow tab at index 0, and builds one LiveContentFragment and one title per type
 * for HotTypeListPageAdapter. The fragments and titles lists are shared by that callback and the
 * adapter, and both are cleared before each rebuild. The page listener and onResume keep
 * logged-out users off page 0, and the search and cart views open the search screen or post an
 * event.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Activity.SearchResultLiveListActivity;
import com.garnoren.huyingmall.Adapter.HotTypeListPageAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.LiveTypeTabData;
import com.garnoren.huyingmall.Model.LiveTypeTabModel;
import com.garnoren.huyingmall.Model.MessageEvent_JumpToHot;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LiveFragment extends BaseFragment {
    @BindView(R.id.tl_option)
    TabLayout tlOption;
    @BindView(R.id.vp_lives)
    ViewPager vpLives;
    @BindView(R.id.et_search_content)
    TextView etSearchContent;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_shopping_car)
    LinearLayout llShoppingCar;
    /**
     * Set from getActivity() in initViews and used by the page listener to build the login Intent.
     */
    private Context context;

    /**
     * Filled together with titles on each successful fetch, so index i in both lists matches tab
     * and page i, with index 0 being the follow page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Attaches an empty Bundle, so getArguments() returns a non-null bundle.
     */
    public static LiveFragment newInstance() {
        Bundle args = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts H5PageActivity with IsUrl fixed to true and the URL, title and pull-down flag under
     * the UrlAddress, Title and CanPullDown extras.
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        Intent i = new Intent(getActivity(), H5PageActivity.class);
        i.putExtra("IsUrl", true);
        i.putExtra("UrlAddress", url);
        i.putExtra("Title", title);
        i.putExtra("CanPullDown", canPullDown);
        startActivity(i);
    }

    @Override
    protected void initViews(final View inflate) {
        super.initViews(inflate);
        context = getActivity();
        // 切换到关注页时，若未登录，则跳转到登录页
        vpLives.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) // 位置0：关注
                {
                    // Checked on every selection of page 0, whether by swipe or by tab tap, so a
                    // user who backs out of login is sent there again the next time page 0 is
                    // chosen.
                    if (!AppUtils.isLoggedIn()) {
                        Intent i = new Intent(context, LoginActivity.class);
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        //  获取直播类型选项卡
        String url = "http://api.example/live.ashx";
        Map params = new HashMap<>();
        params.put("method", "live_type");

        HttpPostUtils.post2("live_type", url, params, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                // The response can arrive after unbind has set the bound views to null, and then
                // the result is dropped.
                if (tlOption == null || vpLives == null) {
                    return;
                }
                List<LiveTypeTabData> typeList = JSON.parseObject(json, LiveTypeTabModel.class).getData();
                // A null or empty list leaves the current tabs and pages as they were, so the
                // follow tab is only added when at least one type came back.
                if (typeList != null && typeList.size() != 0) {
                    // Example: a response with types A and B becomes [follow, A, B], which gives
                    // three tabs and three pages, with A at index 1.
                    typeList.add(0, new LiveTypeTabData(0, "关注 ", ""));

                    tlOption.removeAllTabs();
                    fragments.clear();
                    titles.clear();

                    for (int i = 0; i < typeList.size(); i++) {
                        TabLayout.Tab tab = tlOption.newTab();
                        tab.setTag(typeList.get(i).getId());
                        tab.setText(typeList.get(i).getL_type());
                        tlOption.addTab(tab);

                        // Each page gets its list position and type id, and the follow page gets 0
                        // for both.
                        fragments.add(new LiveContentFragment(i, typeList.get(i).getId()));
                        titles.add(typeList.get(i).getL_type());
                    }

                    //  初始化ViewPager
                    HotTypeListPageAdapter adapter = new HotTypeListPageAdapter(getChildFragmentManager(), fragments, titles);
                    // The limit equals the page count, so each page fragment is kept once created
                    // instead of being destroyed when it is off screen.
                    vpLives.setOffscreenPageLimit(typeList.size());
                    vpLives.setAdapter(adapter);
                    tlOption.setupWithViewPager(vpLives);
                    // Opens on index 1, the first fetched type, instead of the follow page that
                    // requires login.
                    vpLives.setCurrentItem(1);
                }
            }

            // Failures are ignored, so whatever tabs were shown before stay on screen.
            @Override
            public void onFailure(String what, String error) {

            }
        });
    }

    // 设置ViewPager高度
    public void setViewPagerHeight(int height) {
        // The cast requires the ViewPager's parent to be a LinearLayout, and any other parent
        // throws ClassCastException. setLayoutParams is called again so the changed height takes
        // effect in layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vpLives.getLayoutParams();
        params.height = height;
        vpLives.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 未登录时不停留在关注页，切回第1页
        if (!AppUtils.isLoggedIn()) {
            // vpLives is null once the bindings are cleared, so the check avoids a
            // NullPointerException.
            if (vpLives != null && vpLives.getCurrentItem() == 0) {
                vpLives.setCurrentItem(1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @OnClick({R.id.ll_search, R.id.ll_shopping_car})
    public void onViewClicked(View view) {
        // Both views share this handler through the binding class, so the view id decides the
        // action.
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchResultLiveListActivity.class));
                break;
            case R.id.ll_shopping_car:
                // The cart button opens no screen here. It posts MessageEvent_JumpToHot(true) on
                // the default EventBus for whatever subscriber is registered.
                EventBus.getDefault().post(new MessageEvent_JumpToHot(true));
                break;
        }
    }
}
