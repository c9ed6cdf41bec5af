/*
 * Shows one category's goods as a two-column grid, with pull-to-refresh, paged load-more, a
 * back-to-top button and tap-through to a detail page. requestGoods posts a "goods_list" request
 * for the current typeId and pageIndex at ten items per page. Its callback replaces the grid for
 * page 1 or appends later pages, and recomputes pageCount from the reply's total. pageIndex,
 * pageCount and loadFailed are shared by the refresh listener, the load-more listener and
 * setUserVisibleHint, and each of these resets or advances pageIndex before it calls requestGoods.
 * The callbacks use the adapter that initViews creates.
 */
package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Adapter.HomeRecommendListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.Model.HomeRecommendListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HotTypeListFragment extends BaseFragment {
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.swipe_refresh_Layout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    /**
     * Starts as the adapter's list. After that it holds only the latest reply's items, because the
     * success callback reassigns it on every reply.
     */
    private List<HomeRecommendListData> goodsList = new ArrayList<>();
    private HomeRecommendListAdapter adapter;
    private Context context;
    private int typeId;
    private int position;
    /**
     * Page number starting at 1, sent as pageIndex. Refresh and becoming visible both reset it to
     * 1.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the server, recomputed on each successful reply. Load-more stops once
     * pageIndex reaches it.
     */
    private int pageCount;
    /**
     * Set when a request fails, so the next load-more retries the same page instead of advancing.
     */
    private boolean loadFailed = false;
    /**
     * True from initViews until onDestroyView, so setUserVisibleHint can tell whether the bound
     * views exist.
     */
    private boolean viewCreated2 = false;

    public HotTypeListFragment() {
    }

    @SuppressLint("ValidFragment")
    public HotTypeListFragment(int position, int id) {
        this.typeId = id;
        this.position = position;
        //页面重建时由无参构造创建，从参数中取回类型
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("typeId", id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads from the arguments and not from the fields, because a recreated instance only has
        // the bundle.
        typeId = getArguments().getInt("typeId");
        position = getArguments().getInt("position");
    }


    private void setRefreshingLater(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }


    /**
     * refresh only affects how page 1 is shown: true uses setNewData and false uses replaceData.
     * Later pages are always appended with addData.
     */
    private void requestGoods(final boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "goods_list");
        map.put("tid", typeId);
        // This page size must match the 10.0 divisor used below to compute pageCount.
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        Log.e("map", String.valueOf(map));
        HttpPostUtils.post2("getHotGoods", "http://api.mall.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(String tag, String msg) {
                // A null tvLoading means the view was unbound before the reply arrived, so the
                // reply is dropped.
                if (tvLoading == null) return;
                tvLoading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = false;
                // Ends the load-more state before parsing, so it also ends when the reply is
                // empty.
                adapter.loadMoreComplete();
                HomeRecommendListModel model = JSON.parseObject(msg, HomeRecommendListModel.class);
                goodsList = model.getData();
                int total = model.getTotal();
                // Rounds total/10 up: a total of 23 gives 2.3, ceil gives 3.0, so pageCount is 3.
                // A total of 0 gives a pageCount of 0.
                pageCount = AppUtils.roundToInt(Math.ceil(total / 10.0));
                if (goodsList == null || goodsList.size() == 0) {
                    // An empty first page clears the grid and shows the "no products" empty view.
                    // An empty later page changes nothing.
                    if (pageIndex == 1) {
                        goodsList = new ArrayList<>();
                        adapter.setNewData(goodsList);
                        View view = View.inflate(context, R.layout.view_load_empty, null);
                        TextView textView = view.findViewById(R.id.tv_empty);
                        textView.setText("当前暂无产品");
                        adapter.setEmptyView(view);
                    }
                    return;
                }
                if (pageIndex == 1) {
                    if (refresh) {
                        adapter.setNewData(goodsList);
                    } else {
                        adapter.replaceData(goodsList);
                    }
                } else {
                    adapter.addData(goodsList);
                }
            }

            @Override
            public void onFailure(String tag, String msg) {
                if (tvLoading == null) return;
                tvLoading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Keeps pageIndex in place for the next load-more, and puts the adapter's
                // load-more into its failed state.
                loadFailed = true;
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * NO_POSITION is ignored. Offset 0 puts the item at the top edge. The cast works because
     * GridLayoutManager, set in initViews, extends LinearLayoutManager.
     */
    private void scrollToItem(int position) {
        if (position != RecyclerView.NO_POSITION) {
            rvGoods.scrollToPosition(position);
            ((LinearLayoutManager) rvGoods.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Passes an action name to H5PageActivity. openUrlPage instead sets IsUrl and passes a full
     * address.
     */
    private void openH5Page(String action, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    private void openUrlPage(String urlAddress, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        viewCreated2 = true;
        // The application context is used here for the layout manager and for inflating the empty
        // view.
        context = getActivity().getApplicationContext();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestGoods(true);
            }
        });
        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the list cannot scroll further up, that is,
                // when it is at the top. The back-to-top button shows in every other case.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                if (recyclerView.canScrollVertically(-1)) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        HashMap<String, Integer> map = new HashMap<>();
        // Spacing is passed by key: 8 above and below each item, 10 to its left and right.
        map.put("top_decoration", 8);
        map.put("bottom_decoration", 8);
        map.put("left_decoration", 10);
        map.put("right_decoration", 10);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(map);
        rvGoods.addItemDecoration(decoration);
        rvGoods.setLayoutManager(manager);
        rvGoods.setNestedScrollingEnabled(false);
        adapter = new HomeRecommendListAdapter(R.layout.item_hot_type, goodsList);
        rvGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeRecommendListData data = (HomeRecommendListData) adapter.getData().get(position);
                String s_Link = data.getS_Link();
                // A link containing "http" opens as a URL. Any other link is treated as an H5
                // action name.
                if (s_Link.contains("http")) {
                    openUrlPage(s_Link, "商品详情", true);
                } else {
                    openH5Page(s_Link, "商品详情", true);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageCount 3, once page 3 has loaded pageIndex is 3, so load-more ends. With
                // a total of 0 it ends on the first request.
                if (pageCount <= pageIndex) {
                    adapter.loadMoreEnd();
                } else {
                    // After a failure pageIndex is left unchanged, so the same page is requested
                    // again. A successful reply then clears loadFailed.
                    if (!loadFailed) {
                        pageIndex++;
                    }
                    requestGoods(false);
                }
            }
        }, rvGoods);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated2 = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_type_list;
    }

    @OnClick(R.id.iv_to_top)
    public void onViewClicked() {
        scrollToItem(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages other than the first do nothing until their view exists. The first page goes
        // straight to the visibility check.
        if (position != 0) {
            if (!viewCreated2) {
                return;
            }
            if (goodsList == null) {
                tvLoading.setVisibility(View.VISIBLE);
            }
        }
        // Reloads from page 1 every time this page becomes visible, so returning to a tab
        // refreshes its list.
        if (getUserVisibleHint()) {
            pageIndex = 1;
            requestGoods(true);
        }
    }
}
