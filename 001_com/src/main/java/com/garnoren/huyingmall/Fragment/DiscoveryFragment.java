/*
 * Hosts the three-tab discovery screen: a sliding tab strip bound to a ViewPager whose pages are
 * the attention, discovery and location fragments. initViews builds the tabs once the bound views
 * exist and opens the middle tab.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能：发现 关注 本地
 */
public class DiscoveryFragment extends BaseFragment {

    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.discoverry_tab)
    SlidingTabLayout discoverry_tab;
    @BindView(R.id.add_ll)
    LinearLayout add_ll;
    @BindView(R.id.content_vp)
    ViewPager content_vp;

    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_discovery;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        setupTabs();
    }

    public void setupTabs() {

        // Titles and fragments are matched by index, so both must keep the same order and length.
        titles = new String[]{"关注", "发现", "本地"};
        fragments.add(DiscoveryAttentionFragemtn.newInstance());
        fragments.add(DiscoveryFragment_discovery.newInstance());
        fragments.add(DiscoveryLocationFragment.newInstance());
        // fragments is created as an ArrayList, so the cast holds; each call appends to the list
        // rather than resetting it.
        discoverry_tab.setViewPager(content_vp, titles, getActivity(), (ArrayList<Fragment>) fragments);
        // Index 1 is the middle tab, whose page is DiscoveryFragment_discovery.
        content_vp.setCurrentItem(1);

    }

}
