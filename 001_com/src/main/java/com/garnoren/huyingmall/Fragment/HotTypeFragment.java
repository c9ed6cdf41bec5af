/*
 * Builds the hot-goods category screen with one tab and one list page per category. initData posts
 * a "goods_type" request, and a successful reply is parsed into HotTypeTabData entries. Each entry
 * yields a tab (tagged with its id and labelled with its type name), a HotTypeListFragment built
 * from its index and id, and a page title. The fragments and titles lists feed a
 * HotTypeListPageAdapter on the ViewPager, and setupWithViewPager then links the TabLayout to the
 * pager. A failed request is ignored, so the screen stays empty.
 */
package com.garnoren.huyingmall.Fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.garnoren.huyingmall.Adapter.HotTypeListPageAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.Model.HotTypeTabModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotTypeFragment extends BaseFragment {
    @BindView(R.id.tl_option)
    TabLayout tlOption;
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;

    /**
     * Index i here and index i in titles both belong to the category at index i of the reply.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private boolean firstLoad = true;

    public static HotTypeFragment newInstance() {

        Bundle args = new Bundle();

        HotTypeFragment fragment = new HotTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void initData() {
        super.initData();
        Map<String, Object> map = new HashMap<>();
        map.put("method", "goods_type");
        HttpPostUtils.post2("goods_type", "http://api.mall.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(String tag, String msg) {
                // A null tab view means the bindings were cleared before the reply arrived, so the
                // reply is dropped.
                if (tlOption == null) return;
                HotTypeTabModel model = JSON.parseObject(msg, HotTypeTabModel.class);
                List<HotTypeTabData> data = model.getData();
                // A missing or empty category list leaves any existing tabs and pages as they are.
                if (data == null || data.size() == 0)
                    return;
                tlOption.removeAllTabs();
                for (int i = 0; i < data.size(); i++) {
                    TabLayout.Tab tab = tlOption.newTab();
                    tab.setTag(data.get(i).getId());
                    tab.setText(data.get(i).getS_TypeName());
                    tlOption.addTab(tab);
                    // The index tells the child page whether it is the first page (position 0),
                    // which its setUserVisibleHint treats differently.
                    fragments.add(new HotTypeListFragment(i, data.get(i).getId()));
                    titles.add(data.get(i).getS_TypeName());
                }

                //创建viewpager适配器对象，并且绑定    菜单适配器
                HotTypeListPageAdapter adapter = new HotTypeListPageAdapter(getChildFragmentManager(), fragments, titles);
                // The limit equals the category count, so with 5 categories the limit is 5 and
                // every page stays attached once created.
                vpGoods.setOffscreenPageLimit(data.size());
                vpGoods.setAdapter(adapter);
                // Runs after setAdapter, so selecting a tab switches the page and swiping the
                // pager selects the matching tab.
                tlOption.setupWithViewPager(vpGoods);
            }

            @Override
            public void onFailure(String tag, String msg) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_type;
    }
}
