/*
 * Shows the user's orders as swipeable tabs, one OrderFragment page per tab title. init takes the
 * tab titles from the launching intent, builds one page for each title, binds the tabs to the
 * ViewPager and opens the page chosen by the caller.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Fragment.OrderFragment;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;

    @BindView(R.id.tab_order_type)
    SlidingTabLayout tabOrderType;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * These defaults are overwritten in init by the titles passed in the intent, so the tab count
     * follows the caller.
     */
    private String[] tabNames = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
    private ArrayList<String> tabTitleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Zero-based index of the tab to open first; it defaults to 0, the first tab, when the intent
     * has no "OrderType".
     */
    private int orderType;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void init() {
        super.init();
        topLeftIv.setVisibility(View.VISIBLE);
        topCenterTv.setText("我的订单");
        tabTitleList = getIntent().getStringArrayListExtra("OrderTabList");
        // The tab strip takes an array, so the list is copied into one of the same size.
        tabNames = tabTitleList.toArray(new String[tabTitleList.size()]);
        orderType = getIntent().getIntExtra("OrderType", 0);
        // 添加tab情况
        for (int i = 0; i < tabNames.length; i++) {
            // Each page gets its tab index, so page i shows the orders for title i.
            fragments.add(OrderFragment.newInstance(i));
        }
        tabOrderType.setViewPager(vpOrder, tabNames, this, (ArrayList<Fragment>) fragments);
        // Select the page only after setViewPager has attached the adapter, so the index maps to a
        // real page.
        vpOrder.setCurrentItem(orderType);

    }

    //点击事件


    @OnClick({R.id.top_left_iv})
    public void onClick() {
        finish();
    }
}
