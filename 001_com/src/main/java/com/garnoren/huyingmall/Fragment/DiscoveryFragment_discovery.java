/*
 * Sets up the discovery tab page. initViews builds a fixed list of ten section titles, then
 * setupAdapters hands them to a DiscoverySectionAdapter shown in a horizontally scrolling row and
 * creates an empty fragmentList. setupLayoutManager gives the content list a two-column staggered
 * grid.
 */
package com.garnoren.huyingmall.Fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.garnoren.huyingmall.Adapter.DiscoveryContentAdapter;
import com.garnoren.huyingmall.Adapter.DiscoverySectionAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能：发现
 */
public class DiscoveryFragment_discovery extends BaseFragment {

    @BindView(R.id.tab_rv)
    RecyclerView tab_rv;
    @BindView(R.id.content_rv)
    RecyclerView content_rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;


    private DiscoverySectionAdapter sectionAdapter;
    private List<String> sections;
    private DiscoveryContentAdapter contentAdapter;
    private List<BaseFragment> fragmentList;

    /**
     * content rv
     */
    private void setupLayoutManager() {
        // A staggered grid lets each of the two columns keep its own item heights instead of
        // lining rows up.
        StaggeredGridLayoutManager itemStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        content_rv.setLayoutManager(itemStaggeredGridLayoutManager);
    }

    public static DiscoveryFragment_discovery newInstance() {

        Bundle args = new Bundle();

        DiscoveryFragment_discovery fragment = new DiscoveryFragment_discovery();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_discovery_discovery;
    }

    /**
     * sections must be filled before setupAdapters runs, because the adapter is built from that
     * list; the order of the adds is the order in which the sections appear.
     */
    @Override
    protected void initViews(View view) {
        sections = new ArrayList<>();
        sections.add("音乐");
        sections.add("科技数码");
        sections.add("影视综艺");
        sections.add("Vlog");
        sections.add("美食");
        sections.add("护肤");
        sections.add("穿搭");
        sections.add("汽车");
        sections.add("发型");
        sections.add("旅行");
        setupAdapters();
    }

    /**
     * setup adapters
     */
    public void setupAdapters() {

        sectionAdapter = new DiscoverySectionAdapter(getContext(), sections);
        sectionAdapter.setOnSectionClickListener(new DiscoverySectionAdapter.OnSectionClickListener() {
            @Override
            public void onItemClick(int posion) {

            }
        });
            // Horizontal orientation makes the section titles scroll sideways as a tab strip.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tab_rv.setLayoutManager(manager);
            tab_rv.setAdapter(sectionAdapter);
        fragmentList = new ArrayList<>();

    }

    /**
     * Only forwards to the superclass; all view setup happens in initViews.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


}
