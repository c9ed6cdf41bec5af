/*
 * Feeds a FragmentPagerAdapter from a fragment list and a title list, matched by index.
 */
package com.garnoren.huyingmall.Adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HotTypeListPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private View pageView;

    public HotTypeListPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabTitles) {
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
        // Here the count comes from the fragment list, the reverse of HomeTapAdapter, so tabTitles
        // needs at least as many entries for getPageTitle to succeed.
        return fragments.size();
    }

    // 重写此方法，可保留选项卡名称
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
