/*
 * Shows a two-pane category browser: a vertical list of top-level types and a three-column grid of
 * the selected type's second-level types. initViews wires the views and adapters and registers for
 * EventBus. initData fetches the top-level types, marks the selected row and then calls
 * loadSecondTypes, which fetches and fills the grid. A tap on the left list, a pull-to-refresh and
 * an EventBus event all end in loadSecondTypes, so latestSecondTypeId decides which of several
 * overlapping responses may fill the grid.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.SearchResultGoodsListActivity;
import com.garnoren.huyingmall.Adapter.ClassifySecondTypeItemListAdapter;
import com.garnoren.huyingmall.Adapter.ClassifyTypeItemListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.ClassifyListData;
import com.garnoren.huyingmall.Model.ClassifyListModel;
import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.Model.HotTypeTabModel;
import com.garnoren.huyingmall.Model.MessageEvent_OpenClassificationPage;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Category page. The left list holds the top-level types (hotTypes), and the right 3-column grid
 * holds the second-level types of the selected one. Tapping a grid cell opens SearchResultGoodsListActivity
 * for that type.
 */
public class ClassifyFragment extends BaseFragment {

    Unbinder unbinder2;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_second_type)
    RecyclerView rvSecondType;
    private Context context;
    private ClassifyTypeItemListAdapter typeAdapter;
    private ClassifySecondTypeItemListAdapter secondTypeAdapter;
    /**
     * Top-level types from the last non-empty goods_type response; it stays null until one
     * arrives, which onMessageEvent checks before searching it.
     */
    private List<HotTypeTabData> hotTypes;
    /**
     * Row index into hotTypes, not a type id; it is kept across refreshes and reset to 0 in
     * initData when the new list is shorter.
     */
    private int selectedTab = 0;
    private List<ClassifyListData> secondTypes;
    /**
     * Id of the most recent second-level request; onSuccess drops a response for any other id.
     */
    private int latestSecondTypeId;

    /**
     * Runs setRefreshing through post, so the change is queued on the view's thread instead of
     * being applied at once.
     */
    private void setSwipeRefreshing(final boolean b) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(b);
            }
        });
    }

    /**
     * Records tid first, then posts method goods_class with it; the callback compares its own
     * captured tid with latestSecondTypeId. Example: tapping type 5 then type 7 sets the field to
     * 7, so if the response for 5 arrives last, 5 != 7 and it is ignored.
     */
    private void loadSecondTypes(int tid) {
        latestSecondTypeId = tid;
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_class");
        params.put("tid", tid);
        HttpPostUtils.post2("getSecondType", "http://api.store.example/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String where, String msg) {
                // The bound views are set to null when the bindings are released, so a response
                // arriving after that returns before touching them.
                if (swipeRefreshLayout == null) return;
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String where, String response) {
                if (swipeRefreshLayout == null) return;
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // The spinner is stopped before this check, so a dropped stale response still ends
                // the refresh animation.
                if (tid != latestSecondTypeId) {
                    return;
                }
                ClassifyListModel data = JSON.parseObject(response, ClassifyListModel.class);
                secondTypes = data.getData();
                // A non-empty list replaces the grid contents. Otherwise a fresh empty list and an
                // empty-state view on the page background are installed, so the grid does not keep
                // the previous type's cells.
                if (isListNotEmpty(secondTypes)) {
                    secondTypeAdapter.replaceData(secondTypes);
                } else {
                    secondTypes = new ArrayList<>();
                    secondTypeAdapter.setNewData(secondTypes);
                    View emptyView = View.inflate(context, R.layout.view_load_empty, null);
                    Drawable drawable = context.getDrawable(R.color.page_background);
                    emptyView.setBackground(drawable);
                    ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("当前暂无分类");
                    secondTypeAdapter.setEmptyView(emptyView);
                }
            }
        });
    }

    public static ClassifyFragment newInstance() {
        Bundle args = new Bundle();
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        topCenterTv.setText("商品分类");
        EventBus.getDefault().register(this);
        context = getContext();
        // Shows the spinner for the first load; the request callbacks turn it off on success or
        // failure.
        setSwipeRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull fetches the top-level list again, and that in turn reloads the grid for
                // the row that is still selected.
                initData();
            }
        });
        rvSecondType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true while the grid can still scroll up, so
                // pull-to-refresh is enabled only at the grid's top; otherwise an upward scroll
                // would start a refresh.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(context);
        rvType.setLayoutManager(typeLayoutManager);
        typeAdapter = new ClassifyTypeItemListAdapter(context);
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ClassifyTypeItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The row index is stored before loading, so a later refresh keeps this row
                // selected.
                selectedTab = position;
                int tid = hotTypes.get(position).getId();
                loadSecondTypes(tid);
            }
        });
        // Three cells per row; the decoration adds a spacing of 30 on all four sides of each cell.
        GridLayoutManager secondTypeLayoutManager = new GridLayoutManager(context, 3);
        HashMap<String, Integer> decorationConfig = new HashMap<>();
        Integer decPadding = 30;
        decorationConfig.put("top_decoration", decPadding);
        decorationConfig.put("bottom_decoration", decPadding);
        decorationConfig.put("left_decoration", decPadding);
        decorationConfig.put("right_decoration", decPadding);
        rvSecondType.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationConfig));
        rvSecondType.setLayoutManager(secondTypeLayoutManager);
        // secondTypes is still null on the first setup; loadSecondTypes fills the grid later
        // through replaceData or setNewData.
        secondTypeAdapter = new ClassifySecondTypeItemListAdapter(R.layout.item_second_type_option, secondTypes);
        rvSecondType.setAdapter(secondTypeAdapter);
        secondTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the cell from the adapter's current data, so it matches the list the grid
                // is showing.
                ClassifyListData data = (ClassifyListData) adapter.getData().get(position);
                int tid = data.getId();
                String type_name = data.getS_TypeName();
                Intent intent = new Intent(getActivity(), SearchResultGoodsListActivity.class);
                // The id is sent as a String under TypeId, next to TypeName.
                intent.putExtra("TypeId", String.valueOf(tid));
                intent.putExtra("TypeName", type_name);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the top-level types with method goods_type. A non-empty result replaces hotTypes,
     * clamps selectedTab, marks that row and loads its second-level types; an empty result leaves
     * hotTypes and the grid as they were. Example: with row 4 selected and a refreshed list of 3
     * types, 4 >= 3 resets selectedTab to 0.
     */
    @Override
    public void initData() {
        super.initData();
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_type");
        HttpPostUtils.post2("goods_type", "http://api.store.example/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String where, String msg) {
                if (swipeRefreshLayout == null) return;
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String where, String response) {
                if (swipeRefreshLayout == null) return;
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                HotTypeTabModel data = JSON.parseObject(response, HotTypeTabModel.class);
                List<HotTypeTabData> types = data.getData();
                if (isListNotEmpty(types)) {
                    hotTypes = types;
                    if (selectedTab >= hotTypes.size()) selectedTab = 0;
                    typeAdapter.setDataAndSelect(selectedTab, hotTypes);
                    int tid = hotTypes.get(selectedTab).getId();
                    loadSecondTypes(tid);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in initViews; without it the bus would keep a reference to this
        // fragment and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on the poster's thread, so the adapter and view calls here run on whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_OpenClassificationPage event) {
        // The event's value is compared with type ids, not positions, and the loop looks for the
        // row with that id. If no row matches or hotTypes is null, selectedTab keeps its old row,
        // while the grid still loads the requested id.
        int tab_position = event.getTabPosition();
        for (int i = 0; hotTypes != null && i < hotTypes.size(); i++) {
            if (hotTypes.get(i).getId() == tab_position) {
                selectedTab = i;
                break;
            }
        }
        typeAdapter.setSelectedPosition(selectedTab);
        loadSecondTypes(tab_position);
    }

}
