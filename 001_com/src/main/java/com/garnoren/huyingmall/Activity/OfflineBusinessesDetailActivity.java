/*
 * Shows a paged list of offline shops for one category and city, filtered by three drop-down
 * menus: category, area and sort order. init reads the launching bundle and builds the three
 * menus. The category menu comes from a serialized type list, the area menu from the bundled
 * pca.json province/city/area data, and the sort menu is fixed. init also wires the RecyclerView
 * with pull-to-refresh and load-more. Every menu pick and every pull-down stores its choice in a
 * field and calls initListeners, which resets pageIndex to 1 and reloads through loadShopList. The
 * loadShopList callback sets pageCount, lastRequestFailed and the adapter contents, which the
 * load-more listener then reads.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesDetailMenuListAdapter;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesIndexListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.OfflineBusinessesDetailMenuListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListModel;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListModel;
import com.garnoren.huyingmall.Model.ProvinceListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.net.HttpCallback;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sss.simpleDropMenu.bean.TabMenuBean;

import app.common.util.prefs.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineBusinessesDetailActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.sd_menu)
    SimpleDropMenu sdMenu;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_businesses_detail)
    RecyclerView rvBusinessesDetail;

    /**
     * Holds one drop-down content view per tab, in tab order: category, area, sort.
     */
    private List<View> menuViews = new ArrayList<>();


    /**
     * Total pages for the current filters, recomputed after each successful response; the
     * load-more listener stops when pageIndex reaches it.
     */
    private int pageCount;
    private int pageIndex = 1;
    /**
     * loadShopList turns the whole-city label into "" before sending. After the first request this
     * field therefore holds "" until another area is picked.
     */
    private String areaFilter = "全城商圈";
    private String sortFilter = "智能排序";
    private List<List<String>> areaList = new ArrayList<>();
    private List<OfflineBusinessesIndexListData> dataList;
    private OfflineBusinessesIndexListAdapter indexAdapter;

    /**
     * Index of the chosen category in the left menu. It is used to re-highlight that row each time
     * the category menu opens.
     */
    private int menuPosition;

    private int typeId;
    private String typeName;
    private String city;
    private String province;
    /**
     * Set on a failed response, so the next load-more asks again for the same page instead of
     * skipping it.
     */
    private boolean lastRequestFailed = false;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_businesses_detail;
    }

    /**
     * This is also the reload entry point for pull-to-refresh and for every menu pick. Each call
     * restarts at page 1 and replaces the list.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        pageIndex = 1;
        loadShopList(true);
    }

    @Override
    public void init() {
        super.init();
        topLeftIv.setVisibility(View.VISIBLE);
        StatusBarUtils.addStatusBarPlaceholder(this);
        Bundle bundle = getIntent().getExtras();
        menuPosition = bundle.getInt("OfflineBusinessesTypePosition", 0);
        typeId = bundle.getInt("OfflineBusinessesTypeId", 0);
        typeName = bundle.getString("OfflineBusinessesTypeName");
        province = bundle.getString("OfflineBusinessesProvince");
        city = bundle.getString("OfflineBusinessesTypeCity");
        topCenterTv.setText(typeName);
        rvBusinessesDetail.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Pull-to-refresh is enabled only when the list cannot scroll further up.
                        // A downward drag in the middle of the list then scrolls it rather than
                        // refreshing.
                        swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                    }
                });
        // Shows the spinner for the first load; setSwipeRefreshing posts the call so it runs once
        // the layout is attached.
        setSwipeRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initListeners();
                    }
                });

        // 初始化DropMenu父菜单
        List<TabMenuBean> menuTitleList = new ArrayList<>();
        menuTitleList.add(new TabMenuBean("全部类目", true));
        menuTitleList.add(new TabMenuBean("全城商圈", true));
        menuTitleList.add(new TabMenuBean("智能排序", true));

        // 左侧菜单
        final List<OfflineBusinessesDetailMenuListData> typeItems = new ArrayList<>();
        OfflineBusinessesTypeListModel typeList = (OfflineBusinessesTypeListModel) bundle.getSerializable("OfflineBusinessesTypeList");
        // Without the serialized type list, or with an empty one, the category menu has no rows.
        if (typeList != null) {
            List<OfflineBusinessesTypeListData> list = typeList.getData();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    typeItems.add(new OfflineBusinessesDetailMenuListData(list.get(i).getId(), list.get(i).getL_TypeName()));
                }
            }
        }
        final ListView leftListView = new ListView(getApplicationContext());
        leftListView.setDividerHeight(0);
        // 创建适配器
        final OfflineBusinessesDetailMenuListAdapter typeAdapter = new OfflineBusinessesDetailMenuListAdapter(this, typeItems);
        leftListView.setAdapter(typeAdapter);
        // 监听事件
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelectedPosition(position);
                // The id and index are stored before initListeners so the reload uses the new
                // category.
                menuPosition = position;
                typeId = typeItems.get(position).getId();
                sdMenu.setMenuTabText(0, typeItems.get(position).getItemName());
                sdMenu.closeMenu();
                swipeRefreshLayout.setRefreshing(true);
                initListeners();
            }
        });

        // 中间菜单
        // 解析数据
        ProvinceListModel allCityList = JSON.parseObject(readAssetFile("pca.json", getApplicationContext()), ProvinceListModel.class);
        for (int i = 0; i < allCityList.getP().size(); i++) {
            if (allCityList.getP().get(i).getN().equals(province)) {
                for (int j = 0; j < allCityList.getP().get(i).getC().size(); j++) {
                    if (allCityList.getP().get(i).getC().get(j).getN().equals(city)) {
                        areaList.add(allCityList.getP().get(i).getC().get(j).getA());
                    }
                }
            }
        }
        final List<OfflineBusinessesDetailMenuListData> areaItems = new ArrayList<>();
        if (areaList != null && areaList.size() != 0) {
            // 添加全城商圈
            areaItems.add(new OfflineBusinessesDetailMenuListData(0, "全城商圈"));
            for (int i = 0; i < areaList.get(0).size(); i++) {
                areaItems.add(new OfflineBusinessesDetailMenuListData(i + 1, areaList.get(0).get(i)));
            }
        } else {
            areaItems.add(new OfflineBusinessesDetailMenuListData(0, "全城商圈"));
        }
        final ListView midListView = new ListView(getApplicationContext());
        midListView.setDividerHeight(0);
        // 创建适配器
        final OfflineBusinessesDetailMenuListAdapter adapter1 = new OfflineBusinessesDetailMenuListAdapter(this, areaItems);
        midListView.setAdapter(adapter1);
        // 监听事件
        midListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name is sent as the area filter as it stands; only the whole-city row
                // is mapped to "" in loadShopList.
                areaFilter = areaItems.get(position).getItemName();
                adapter1.setSelectedPosition(position);
                sdMenu.setMenuTabText(1, areaFilter);
                sdMenu.closeMenu();
                swipeRefreshLayout.setRefreshing(true);
                initListeners();
            }
        });

        // 右侧菜单
        final List<OfflineBusinessesDetailMenuListData> mSortItems = new ArrayList<>();
        mSortItems.add(new OfflineBusinessesDetailMenuListData(0, "智能排序"));
        mSortItems.add(new OfflineBusinessesDetailMenuListData(1, "离我最近"));
        mSortItems.add(new OfflineBusinessesDetailMenuListData(2, "评分优先"));
        final ListView rightListView = new ListView(getApplicationContext());
        rightListView.setDividerHeight(0);
        // 创建适配器
        final OfflineBusinessesDetailMenuListAdapter adapter2 = new OfflineBusinessesDetailMenuListAdapter(this, mSortItems);
        rightListView.setAdapter(adapter2);
        // 监听事件
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sort label text itself is what gets sent as the "sort" parameter.
                sortFilter = mSortItems.get(position).getItemName();
                adapter2.setSelectedPosition(position);
                sdMenu.setMenuTabText(2, sortFilter);
                sdMenu.closeMenu();
                swipeRefreshLayout.setRefreshing(true);
                initListeners();
            }
        });

        menuViews.add(leftListView);
        menuViews.add(midListView);
        menuViews.add(rightListView);
        sdMenu.setDropDownMenu(menuTitleList, menuViews, null);
        // Uses the category name at the incoming position when it is in range, otherwise the
        // typeName extra. For example, position 5 with 3 categories shows typeName.
        sdMenu.setMenuTabText(0, menuPosition < typeItems.size() ? typeItems.get(menuPosition).getItemName() : typeName);
        sdMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabMenuStatusChanged(int menuPosition, boolean isShowing) {
                // The callback parameter shadows the field, so the field is reached through the
                // outer instance. Opening tab 0 re-highlights the last chosen category.
                if (menuPosition == 0 && isShowing) {
                    typeAdapter.setSelectedPosition(OfflineBusinessesDetailActivity.this.menuPosition);
                }
            }

            @Override
            public void onTabClick(int indexPath, String currentTitle) {

            }
        });


        // Only the category and area lists get the scroll listener.
        attachScrollListener(leftListView);
        attachScrollListener(midListView);

        // recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Adds 10 above and below each row and nothing at the sides, in whatever unit
        // RecyclerViewSpacesItemDecoration applies.
        HashMap<String, Integer> viewMap = new HashMap<String, Integer>();
        viewMap.put("top_decoration", 10);
        viewMap.put("bottom_decoration", 10);
        viewMap.put("left_decoration", 0);
        viewMap.put("right_decoration", 0);
        rvBusinessesDetail.addItemDecoration(new RecyclerViewSpacesItemDecoration(viewMap));
        rvBusinessesDetail.setLayoutManager(layoutManager);
        rvBusinessesDetail.setNestedScrollingEnabled(false);
        // dataList is still null here. The adapter's contents are set by the first successful
        // response.
        indexAdapter = new OfflineBusinessesIndexListAdapter(R.layout.item_offlinebusinesses_list, dataList);
        rvBusinessesDetail.setAdapter(indexAdapter);
        indexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String link = ((OfflineBusinessesIndexListData) adapter.getData().get(position)).getS_link();
                // Any link containing "http" anywhere opens as a web address. Anything else is
                // passed to the H5 page as an action.
                if (link.contains("http")) {
                    openUrlPage(link, "商家详情", true);
                } else {
                    openActionPage(link, "商家详情", true);
                }
            }
        });
        // 上拉加载
        indexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, 23 shops give pageCount 3. Once page 3 is loaded, the next request
                // ends load-more instead of asking for page 4.
                if (pageCount <= pageIndex) {
                    indexAdapter.loadMoreEnd();
                } else {
                    // After a failure pageIndex stays put, so the same page is requested again.
                    // Example: page 2 fails, and the retry asks for page 2, not 3.
                    if (!lastRequestFailed) {
                        pageIndex++;
                    }
                    loadShopList(false);
                }
            }
        }, rvBusinessesDetail);
    }

    /**
     * Posting to the view's queue lets the change apply after pending layout, which a direct call
     * during init might precede.
     */
    private void setSwipeRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    private void attachScrollListener(ListView listView) {
        listView.setOnScrollListener(
                new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        View firstChild = view.getChildAt(firstVisibleItem);
                        // Refresh is allowed only when the first row is visible and its top sits
                        // at the list's top edge. An empty list, where there is no child, counts
                        // as at the top.
                        boolean topOfFirstItem = firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0);
                        swipeRefreshLayout.setEnabled(topOfFirstItem);
                    }
                });
    }

    /**
     * Reads the whole asset with the platform default charset, joining lines with no separator. On
     * an IOException it returns whatever was read before the error, possibly an empty string.
     */
    private static String readAssetFile(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader bfr = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String line = null;
            while ((line = bfr.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void loadShopList(final boolean isRefresh) {
        // The stored coordinates are parsed by AppUtils and sent as strings with the request.
        double latitude = AppUtils.parseDoubleOrZero(PreferenceUtils.getString(getApplicationContext(),"Latitude"));
        double longitude = AppUtils.parseDoubleOrZero(PreferenceUtils.getString(getApplicationContext(),"Longitude"));
        // The whole-city label means no area filter, so it is sent as an empty area.
        if (areaFilter.equals("全城商圈")){
            areaFilter = "";
        }
        // 网络请求
        Map<String, Object> params = new HashMap<>();
        params.put("method", "shop_list_lbs");
        params.put("s_city", city);
        params.put("s_typeid", typeId);
        params.put("s_area", areaFilter);
        params.put("sort", sortFilter);
        params.put("Keywords", "");
        params.put("s_lat", String.valueOf(latitude));
        params.put("s_lng", String.valueOf(longitude));
        // This page size must match the pageSize used below to compute pageCount.
        params.put("pageSize", 10);
        params.put("pageIndex", pageIndex);
        HttpPostUtils.post2("getShopListData", "https://api.shop.example/offline.ashx", params,
                new HttpCallback() {
                    @Override
                    public void onFailure(String what, String message) {
                        // 下拉刷新
                        setSwipeRefreshing(false);
                        swipeRefreshLayout.setRefreshing(false);
                        // Marks the failure so the next load-more retries this page; loadMoreFail
                        // lets the footer offer that retry.
                        lastRequestFailed = true;
                        indexAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(String what, String o) {
                        // 下拉刷新
                        setSwipeRefreshing(false);
                        swipeRefreshLayout.setRefreshing(false);
                        lastRequestFailed = false;
                        indexAdapter.loadMoreComplete();
                        OfflineBusinessesIndexListModel listModel = JSON.parseObject(o, OfflineBusinessesIndexListModel.class);
                        dataList = listModel.getContents();
                        int allCount = listModel.getTotal();
                        int pageSize = 10;
                        // Example: a total of 23 gives 23 / 10.0 = 2.3, which rounds up to 3
                        // pages. A total of 0 gives 0 pages, so load-more ends at once.
                        pageCount = AppUtils.roundToInt(Math.ceil(allCount / (double) pageSize));
                        // An empty page 1 clears the list and shows the "no shops" view. An empty
                        // later page adds nothing.
                        if (dataList == null || dataList.size() == 0){
                            if (pageIndex == 1) {
                                dataList = new ArrayList<>();
                                indexAdapter.setNewData(dataList);
                                View emptyView = View.inflate(getApplicationContext(), R.layout.view_load_empty, null);
                                TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                                tvEmpty.setText("当前暂无商家");
                                indexAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            // Page 1 from a refresh resets the adapter with setNewData. Page 1
                            // reached by a load-more retry after a failed first load uses
                            // replaceData.
                            if (pageIndex == 1) {
                                if (isRefresh) {
                                    indexAdapter.setNewData(dataList);
                                } else {
                                    indexAdapter.replaceData(dataList);
                                }
                            } else {
                                // Later pages are appended after what is already shown.
                                indexAdapter.addData(dataList);
                            }
                        }
                    }
                });
    }


    //点击事件
    @OnClick({R.id.top_left_iv})
    public void onViewClicked() {
        finish();
    }

    /**
     * Opens the H5 page with an action string rather than a web address.
     */
    private void openActionPage(String action, String title, boolean canPullDown) {
        Intent intent = new Intent(OfflineBusinessesDetailActivity.this, H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    private void openUrlPage(String urlAddress, String title, boolean canPullDown) {
        Intent intent = new Intent(OfflineBusinessesDetailActivity.this, H5PageActivity.class);
        // IsUrl tells H5PageActivity to treat the value as a web address rather than as an action.
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }
}
