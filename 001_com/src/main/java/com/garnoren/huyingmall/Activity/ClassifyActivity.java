/*
 * Shows a two-level product category screen: a vertical list of top-level types and a three-column
 * grid of the sub-types for whichever type is selected. init wires the views, adapters and
 * listeners, and initListeners fetches the top-level types; swipe-to-refresh reruns the same
 * fetch. When the types arrive, the tab whose id matches the ClassifyTypeId extra is selected, or
 * else the previous position is kept, and loadSecondTypes fetches that type's sub-types.
 * latestSecondTypeId is shared by the sub-type requests so that only the reply for the newest
 * selection fills the grid. Tapping a sub-type opens SearchResultGoodsListActivity with its id and
 * name.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.ClassifySecondTypeItemListAdapter;
import com.garnoren.huyingmall.Adapter.ClassifyTypeItemListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.ClassifyListData;
import com.garnoren.huyingmall.Model.ClassifyListModel;
import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.Model.HotTypeTabModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_second_type)
    RecyclerView rvSecondType;
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    private Context appContext;
    private ClassifyTypeItemListAdapter typeAdapter;
    private ClassifySecondTypeItemListAdapter secondTypeAdapter;
    /**
     * Index into typeTabs; it survives a refresh and is reset to 0 when the new list is too short
     * for it.
     */
    private int selectedTypePosition = 0;
    private List<HotTypeTabData> typeTabs;
    private List<ClassifyListData> secondTypes;
    /**
     * String form of a type id from the launching intent; if it is null or matches no tab, the
     * current selection is kept.
     */
    private String classifyTypeId;
    /**
     * Id of the most recent sub-type request; a reply carrying any other id is dropped.
     */
    private int latestSecondTypeId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    /**
     * Queues the change on the view's message queue, so it runs on the UI thread after the current
     * work; this lets init switch the spinner on while views are still being set up.
     */
    private void setSwipeRefreshing(boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    private void loadSecondTypes(int typeId) {
        // Recorded before the request goes out. If the user taps type 3 and then type 7 and the
        // reply for 3 arrives last, 3 != 7 and that reply is ignored.
        latestSecondTypeId = typeId;
        Map<String, Object> requestBodyParams = new HashMap<>();
        requestBodyParams.put("method", "goods_class");
        requestBodyParams.put("tid", typeId);
        String HttpUrl = "http://api.shop.example/goods.ashx";
        HttpPostUtils.post2("getSecondType", HttpUrl, requestBodyParams, new HttpCallback() {
            @Override
            public void onSuccess(String reqId, String jsonStr) {
                // The spinner is stopped before the stale check, so a discarded reply still ends
                // the refresh.
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                if (typeId != latestSecondTypeId) {
                    return;
                }
                ClassifyListModel classifyListModel = JSON.parseObject(jsonStr, ClassifyListModel.class);
                secondTypes = classifyListModel.getData();
                // Null or empty data clears the grid and shows an empty view with a "no
                // categories" message on the page background colour.
                if (secondTypes == null || secondTypes.size() == 0) {
                    secondTypes = new ArrayList<>();
                    secondTypeAdapter.setNewData(secondTypes);
                    View emptyView = View.inflate(appContext, R.layout.view_load_empty, null);
                    emptyView.setBackground(appContext.getDrawable(R.color.page_background));
                    TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                    tvEmpty.setText("当前暂无分类");
                    secondTypeAdapter.setEmptyView(emptyView);
                } else {
                    secondTypeAdapter.replaceData(secondTypes);
                }
            }

            @Override
            public void onFailure(String reqId, String reason) {
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public static void start(Context mContext, String ClassifyTypeId) {
        Intent intent = new Intent(mContext, ClassifyActivity.class);
        intent.putExtra("ClassifyTypeId", ClassifyTypeId);
        mContext.startActivity(intent);
    }

    /**
     * Fetches the top-level types and selects one, which then triggers the sub-type load; the
     * refresh listener calls this again.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        Map<String, Object> requestBodyParams = new HashMap<>();
        requestBodyParams.put("method", "goods_type");
        String HttpUrl = "http://api.shop.example/goods.ashx";
        HttpPostUtils.post2("getGoodsType", HttpUrl, requestBodyParams, new HttpCallback() {
            @Override
            public void onSuccess(String reqId, String jsonStr) {
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                HotTypeTabModel hotTypeTabModel = JSON.parseObject(jsonStr, HotTypeTabModel.class);
                List<HotTypeTabData> tabs = hotTypeTabModel.getData();
                // A null or empty reply leaves the previous tabs, selection and grid as they were.
                if (tabs != null && tabs.size() != 0) {
                    typeTabs = tabs;
                    // Keeps the later get in range: a previous position of 5 with only 3 new tabs
                    // becomes 0.
                    if (selectedTypePosition >= typeTabs.size()) selectedTypePosition = 0;
                    // The id is compared as a string, so the extra "12" matches the id 12. If
                    // several tabs match, the last one wins.
                    for (int i = 0; i < typeTabs.size(); i++) {
                        if (String.valueOf(typeTabs.get(i).getId()).equals(classifyTypeId)) {
                            selectedTypePosition = i;
                        }
                    }
                    typeAdapter.setDataAndSelect(selectedTypePosition, typeTabs);
                    // Also updates latestSecondTypeId, so any sub-type reply still in flight
                    // becomes stale.
                    loadSecondTypes(typeTabs.get(selectedTypePosition).getId());
                }
            }

            @Override
            public void onFailure(String reqId, String reason) {
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void init() {
        StatusBarUtils.addStatusBarPlaceholder(this);
        topCenterTv.setText("商品分类");
        topLeftIv.setVisibility(View.VISIBLE);
        ActivityStack.getInstance().addActivity(this);
        appContext = getApplicationContext();
        classifyTypeId = getIntent().getStringExtra("ClassifyTypeId");
        // The spinner stays on until the first type request succeeds or fails.
        setSwipeRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initListeners();
            }
        });
        rvSecondType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the grid is scrolled to its top, where
                // canScrollVertically(-1) is false.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));//RecyclerView视图上滑是否到头了
            }
        });


        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(appContext);
        rvType.setLayoutManager(typeLayoutManager);
        typeAdapter = new ClassifyTypeItemListAdapter(appContext);
        rvType.setAdapter(typeAdapter);
        // Stores the tapped position so a later refresh keeps it, then loads that type's
        // sub-types.
        typeAdapter.setOnItemClickListener(new ClassifyTypeItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedTypePosition = position;
                int typeId = typeTabs.get(position).getId();
                loadSecondTypes(typeId);
            }
        });


        // The grid has three columns, and each item gets a spacing of 30 on every side through the
        // keys the decoration reads.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 3);
        // 设置间隔
        HashMap<String, Integer> intervals = new HashMap<>();
        intervals.put("top_decoration", 30);
        intervals.put("bottom_decoration", 30);
        intervals.put("left_decoration", 30);
        intervals.put("right_decoration", 30);
        rvSecondType.addItemDecoration(new RecyclerViewSpacesItemDecoration(intervals));
        rvSecondType.setLayoutManager(gridLayoutManager);
        // secondTypes is still null here; the data arrives later through setNewData or
        // replaceData.
        secondTypeAdapter = new ClassifySecondTypeItemListAdapter(R.layout.item_second_type_option, secondTypes);
        rvSecondType.setAdapter(secondTypeAdapter);
        secondTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data rather than the field, so it
                // matches what is on screen.
                ClassifyListData item = (ClassifyListData) adapter.getData().get(position);
                String TypeId = String.valueOf(item.getId());
                String TypeName = item.getS_TypeName();
                Intent intent = new Intent(ClassifyActivity.this, SearchResultGoodsListActivity.class);
                intent.putExtra("TypeId", TypeId);
                intent.putExtra("TypeName", TypeName);
                startActivity(intent);
            }
        });
    }

    /**
     * The back arrow closes the screen. The binding class attaches this handler.
     */
    @OnClick(R.id.top_left_iv)
    public void onViewClicked() {
        finish();
    }
}
