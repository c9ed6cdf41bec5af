/*
 * Feeds a FragmentPagerAdapter from two caller-supplied lists and returns the fragment and the tab
 * title that share each index.
 */
package com.garnoren.huyingmall.Adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garnoren.huyingmall.Base.BaseFragment;

import java.util.List;

public class HomeTapAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> tabTitles;

    public HomeTapAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> tabTitles) {
        super(fm);
        this.fragments = fragments;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the title list, so the fragment list must hold at least as
        // many entries or getItem throws for the last pages.
        return tabTitles.size();
    }

    // 重写此方法，可保留选项卡名称
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
