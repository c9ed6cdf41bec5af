/*
 * Shows a location-based list of offline merchants, with a grid of merchant types, a banner
 * carousel and a province/city picker. initViews wires the refresh layout, both RecyclerViews and
 * their adapters, loads province and city names from a bundled JSON asset, then starts location
 * updates. initData requests the merchant types and the banner. A successful location fix or a
 * picked city resets pageIndex to 1 and calls loadBusinesses, which posts the city and coordinates
 * and fills the list. Load-more advances pageIndex unless the last load failed. City and
 * coordinates are cached in preferences so a later load can fall back on them.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.BusinessesSearchResultActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.OfflineBusinessesDetailActivity;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesIndexListAdapter;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesOptionItemListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeBannerListData;
import com.garnoren.huyingmall.Model.HomeBannerListModel;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListModel;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListModel;
import com.garnoren.huyingmall.Model.ProvinceListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.View.BannerIndexImageLoader;
import com.garnoren.huyingmall.net.HttpCallback;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.common.util.prefs.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:
 * 线下商家界面
 */
public class OfflineBusinessesFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_search_content)
    TextView etSearchContent;
    @BindView(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv_businesses_option)
    RecyclerView rvOption;
    @BindView(R.id.rv_businesses)
    RecyclerView rvBusinesses;
    @BindView(R.id.sv_businesses_content)
    NestedScrollView svBusinessesContent;

    private OfflineBusinessesOptionItemListAdapter optionAdapter;
    /**
     * Kept whole so a type click can pass it to the detail screen as a Serializable extra;
     * typeList holds its data and stays null until the first non-empty response.
     */
    private OfflineBusinessesTypeListModel typeListModel; // 商家类型Model
    private List<OfflineBusinessesTypeListData> typeList; // 商家类型List

    private OfflineBusinessesIndexListAdapter businessesAdapter;
    /**
     * Replaced by each response page; the adapter keeps the rows it has been given.
     */
    private List<OfflineBusinessesIndexListData> businessesList; // 商家List

    /**
     * 1-based page number of the most recent list request; pageCount is ceil(total / 10) from the
     * latest response.
     */
    private int pageIndex; // 商家列表当前页
    private int pageCount; // 商家列表总页数

    /**
     * Application context taken in initViews and used for preferences, inflation, the picker
     * colours and the location client.
     */
    private Context appContext;
    private String province; // 省/市
    private String city; // 城市
    private double latitude; // 纬度
    private double longitude; // 经度

    /**
     * Parallel lists: cityNames.get(i) holds the cities of provinceNames.get(i), matching the
     * picker's two-level indexes.
     */
    private List<String> provinceNames = new ArrayList<>(); // 省/市
    private List<List<String>> cityNames = new ArrayList<>(); // 城市

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明定位回调监听器
    private AMapLocationListener locationListener;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * When true, the next load-more requests the same page again instead of advancing.
     */
    private boolean loadFailed = false; // 列表加载失败标识
    /**
     * 10,000 ms, passed to setInterval as the gap between location updates.
     */
    private long interval = 10 * 1000; // 10秒刷新一次定位

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    private static String readAssetFile(String fileName, Context context) {
        // Lines are joined with no separators. On IOException the trace is printed and whatever
        // was read so far is returned, possibly an empty string.
        StringBuilder content = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String next;
            while ((next = reader.readLine()) != null) {
                content.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    // 商家轮播图
    private List<String> bannerImages = new ArrayList<>();  // Banner图片
    private List<String> bannerLinks = new ArrayList<>();  // Banner链接

    // 定位初始化
    private void initLocation() {
        // 定位回调监听器
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Null results are ignored; only error code 0 is treated as a usable fix.
                if (null != location) {
                    if (location.getErrorCode() == 0) {
                        // 获取纬度
                        latitude = location.getLatitude();
                        // 获取经度
                        longitude = location.getLongitude();
                        // 获取省
                        province = location.getProvince().replace("省", "");
                        // 获取城市
                        city = location.getCity();
                        // 当前位置城市
                        tvCity.setText(city);
                        // Each good fix restarts paging at page 1 and reloads the list as a
                        // refresh.
                        pageIndex = 1;
                        loadBusinesses(true);
                        // Cached so loadBusinesses can fall back to them when the fields are
                        // unset.
                        PreferenceUtils.putString(appContext, "OfflineBusinessesTypeCity", city);
                        PreferenceUtils.putString(appContext, "Latitude", String.valueOf(latitude));
                        PreferenceUtils.putString(appContext, "Longitude", String.valueOf(longitude));
                        // 定位完成后调用stopLocation()关闭定位
                        locationClient.stopLocation();
                    } else {
                        // 定位失败时，输出错误码和错误信息
                        Log.e("aMapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                        // A failed fix only changes the label; no list request is made.
                        tvCity.setText("未知");
                    }
                }
            }
        };
        // 初始化定位
        locationClient = new AMapLocationClient(appContext);
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 不只获取一次定位结果
        locationOption.setOnceLocation(false);
        // 获取最近精度最高的一次定位结果
        locationOption.setOnceLocationLatest(true);
        // 设置使用缓存定位
        locationOption.setLocationCacheEnable(true);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(interval);
        // 设置网络请求超时时间，单位毫秒
        locationOption.setHttpTimeOut(10000);
        // 设置定位场景为出行场景
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

        // Stopping first makes startLocation begin a new session with the options just set.
        if (locationClient != null) {
            // 给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            // 先停止定位
            locationClient.stopLocation();
            // 再开始定位
            locationClient.startLocation();
        }
    }

    /**
     * 加载商家
     */
    private void loadBusinesses(final boolean refresh) {
        // A coordinate of exactly 0 counts as unset and is replaced by the cached value; a value
        // that cannot be parsed becomes 0.
        if (latitude == 0) {
            latitude = AppUtils.parseDoubleOrZero(PreferenceUtils.getString(appContext, "Latitude"));
        }
        if (longitude == 0) {
            longitude = AppUtils.parseDoubleOrZero(PreferenceUtils.getString(appContext, "Longitude"));
        }
        // A blank city falls back to the cached one, which may itself be null.
        if (AppUtils.isNullOrBlank(city)) {
            city = PreferenceUtils.getString(appContext, "OfflineBusinessesTypeCity");
        }
        Map<String, Object> mapBusinesses = new HashMap<>();
        mapBusinesses.put("method", "index_shop_list_lbs"); // 接口方法
        mapBusinesses.put("s_city", city); // 城市
        mapBusinesses.put("s_lat", String.valueOf(latitude)); // 纬度
        mapBusinesses.put("s_lng", String.valueOf(longitude)); // 经度
        // Page size 10 must match the 10.0 divisor used to compute pageCount.
        mapBusinesses.put("pageSize", 10); // 每页条数
        mapBusinesses.put("pageIndex", pageIndex); // 当前页
        HttpPostUtils.post2("getOfflineBusinesses", "https://api.store.example/offline.ashx", mapBusinesses, new HttpCallback() {
            @Override
            public void onSuccess(String flag, String result) {
                // A response can arrive after the views are cleared; the null check drops it
                // before any view is touched.
                if (swipeRefreshLayout == null) return;
                // 关闭下拉刷新
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = false;
                // 关闭加载更多
                businessesAdapter.loadMoreComplete();
                final OfflineBusinessesIndexListModel businessesListModel = JSON.parseObject(result, OfflineBusinessesIndexListModel.class);
                businessesList = businessesListModel.getContents();
                int total = businessesListModel.getTotal();
                // For example, total 23 gives ceil(2.3) = 3 pages; total 0 gives 0, so the next
                // load-more ends the list.
                pageCount = AppUtils.roundToInt(Math.ceil(total / 10.0)); // 取总页数
                if (businessesList != null && businessesList.size() != 0) {
                    // Page 1 replaces the rows, with setNewData on a refresh and replaceData
                    // otherwise; later pages append.
                    if (pageIndex == 1) {
                        if (refresh) {
                            businessesAdapter.setNewData(businessesList);
                        } else {
                            businessesAdapter.replaceData(businessesList);
                        }
                    } else {
                        businessesAdapter.addData(businessesList);
                    }
                } else if (pageIndex == 1) {
                    businessesList = new ArrayList<>();
                    businessesAdapter.setNewData(businessesList);
                    View view = View.inflate(appContext, R.layout.view_load_empty, null);
                    ((TextView) view.findViewById(R.id.tv_empty)).setText("当前暂无商家");
                    businessesAdapter.setEmptyView(view);
                }
            }

            @Override
            public void onFailure(String flag, String result) {
                if (swipeRefreshLayout == null) return;
                // 关闭下拉刷新
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Only a refresh swaps the list for the failure empty view; a failed load-more
                // keeps the rows already shown.
                if (refresh) {
                    businessesList = new ArrayList<>();
                    businessesAdapter.setNewData(businessesList);
                    View view = View.inflate(appContext, R.layout.view_load_empty, null);
                    ((TextView) view.findViewById(R.id.tv_empty)).setText("加载商家失败，请刷新或稍后再试");
                    businessesAdapter.setEmptyView(view);
                }
                // 记录加载失败，下次加载更多时不增加页码
                loadFailed = true;
                // 使加载更多失败
                businessesAdapter.loadMoreFail();
            }
        });
    }

    private void showBanner(List<HomeBannerListData> data) {
        // Both lists are rebuilt together so a banner position indexes the matching image and
        // link.
        bannerImages.clear();
        bannerLinks.clear();
        for (int i = 0; i < data.size(); i++) {
            // Replaces lower-case encoded slashes and colons in the image address; upper-case
            // forms are left as they are.
            bannerImages.add(data.get(i).getS_IMGSRC().replace("%2f", "/").replace("%3a", ":"));
            bannerLinks.add(data.get(i).getS_Link());
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerIndexImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes bannerLinks, which was filled in the same order as
                // the images.
                openWebUrl(bannerLinks.get(position), getString(R.string.info_notification), true);
            }
        });
        //开始调用的方法，启动轮播图。
        banner.start();
    }

    public static OfflineBusinessesFragment newInstance() {
        Bundle args = new Bundle();
        OfflineBusinessesFragment fragment = new OfflineBusinessesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the value as "Action"; openWebUrl instead sets "IsUrl" and passes it as "UrlAddress".
     */
    private void openH5Action(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    private void openWebUrl(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    // 通过post设置下拉刷新状态
    private void setRefreshing(final boolean refreshing){
        // Posting runs the change on the view's message queue, after work already queued, which
        // lets initViews show the spinner before the layout is ready.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 获取线下商家Banner
     * method=offline_banner
     */
    private void loadBanner() {
        Map<String, Object> mapBusiness = new HashMap<>();

        mapBusiness.put("method", "offline_banner");

        HttpPostUtils.post2("getBannerData", "http://api.store.example/shopsys.ashx", mapBusiness, new HttpCallback() {
            @Override
            public void onSuccess(String flag, String result) {
                // The null check drops a response that arrives after the views are cleared.
                if (swipeRefreshLayout == null) return;
                // 关闭下拉刷新
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                HomeBannerListModel indexBannerListModel = JSON.parseObject(result, HomeBannerListModel.class);
                List<HomeBannerListData> data = indexBannerListModel.getData();
                // An empty or missing list leaves the previous banner in place.
                if (data != null && data.size() != 0) {
                    showBanner(data);
                }
            }

            @Override
            public void onFailure(String flag, String result) {
                if (swipeRefreshLayout == null) return;
                // 关闭下拉刷新
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // On failure the result text is shown as a toast and the banner is left unchanged.
                AppUtils.showToast(result);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offline_businesses;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Requires the fragment to be attached, since getActivity() is dereferenced.
        appContext = getActivity().getApplicationContext();
        // The spinner stays on until the first list or banner response turns it off.
        setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns initData: location restarts and types and banner reload; the list
                // reloads only when the next fix arrives.
                initData();
            }
        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // The list sits inside the scroll view, so a pull starts a refresh only when that
                // view is scrolled to the top.
                return svBusinessesContent.getScrollY() > 0;
            }
        });

        /** 商家类型List --> start***/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 5);
        // 分割线
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("top_decoration", 30);
        hashMap.put("bottom_decoration", 30);
        hashMap.put("left_decoration", 0);
        hashMap.put("right_decoration", 0);
        // Five-column type grid with 30 spacing above and below each item and none at the sides.
        rvOption.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));
        rvOption.setLayoutManager(gridLayoutManager);
        // typeList is still null here; the grid is filled later by replaceData in initData.
        optionAdapter = new OfflineBusinessesOptionItemListAdapter(R.layout.item_homeoption, typeList);
        rvOption.setAdapter(optionAdapter);
        // 监听
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle currentTypeBundle = new Bundle();
                currentTypeBundle.putInt("OfflineBusinessesTypePosition", position); // 位置
                // Adapter positions match typeList because the adapter was given that list.
                currentTypeBundle.putInt("OfflineBusinessesTypeId", typeList.get(position).getId()); // ID
                currentTypeBundle.putString("OfflineBusinessesTypeName", typeList.get(position).getL_TypeName()); // 类型
                currentTypeBundle.putString("OfflineBusinessesProvince", province); // 省/市
                currentTypeBundle.putString("OfflineBusinessesTypeCity", city); // 城市
                currentTypeBundle.putSerializable("OfflineBusinessesTypeList", typeListModel); // 全部数据

                // The detail screen opens only when a city is known; otherwise a toast asks the
                // user to pick one.
                if (!AppUtils.isNullOrBlank(city)) {
                    Intent intent = new Intent(getActivity(), OfflineBusinessesDetailActivity.class);
                    intent.putExtras(currentTypeBundle);
                    startActivity(intent);
                } else {
                    AppUtils.showToast("请先选择城市");
                }

            }
        });
        /***线下商家列表***/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        // 分割线
        HashMap<String, Integer> gridHashMap = new HashMap<>();
        gridHashMap.put("top_decoration", 10);
        gridHashMap.put("bottom_decoration", 10);
        gridHashMap.put("left_decoration", 0);
        gridHashMap.put("right_decoration", 0);
        rvBusinesses.addItemDecoration(new RecyclerViewSpacesItemDecoration(gridHashMap));
        rvBusinesses.setLayoutManager(linearLayoutManager);
        // Scrolling is left to the enclosing NestedScrollView, which the refresh check above
        // reads.
        rvBusinesses.setNestedScrollingEnabled(false);
        // 适配器
        businessesAdapter = new OfflineBusinessesIndexListAdapter(R.layout.item_offlinebusinesses_list, businessesList);
        rvBusinesses.setAdapter(businessesAdapter);
        // 监听
        businessesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Any link containing "http" opens as a web address; all others go through
                // openH5Action.
                String link = ((OfflineBusinessesIndexListData) baseQuickAdapter.getData().get(position)).getS_link();
                if (link.contains("http")) {
                    openWebUrl(link, "商家详情", true);
                } else {
                    openH5Action(link, "商家详情", true);
                }
            }
        });
        // 加载更多
        businessesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ends loading once pageIndex reaches pageCount; for example pageCount 3 and
                // pageIndex 3 call loadMoreEnd. Before any response pageCount is 0, so the list
                // ends at once.
                if (pageCount <= pageIndex) {
                    businessesAdapter.loadMoreEnd();//数据全部加载完毕
                }
                else {
                    // After a failure the page number is kept, so the same page is requested
                    // again.
                    if (!loadFailed) {
                        pageIndex++;
                    }
                    loadBusinesses(false);
                }
            }
        }, rvBusinesses);
        /***线下商家列表 [END]***/

        // JSON信息 - 省/市/城市
        ProvinceListModel provinceListModel = JSON.parseObject(readAssetFile("pca.json", appContext), ProvinceListModel.class);

        // 所有省/市
        for (int i = 0; i < provinceListModel.getP().size(); i++) {
            provinceNames.add(provinceListModel.getP().get(i).getN());
            List<String> cityList = new ArrayList<>(); // 每个省份的城市List
            for (int j = 0; j < provinceListModel.getP().get(i).getC().size(); j++) {
                 cityList.add(provinceListModel.getP().get(i).getC().get(j).getN());
            }
            cityNames.add(cityList);
        }
        // 定位当前城市
        initLocation();
    }

    @Override
    public void initData() {
        super.initData();

        // Restarts location so that a refresh gets a new fix, which in turn reloads page 1 of the
        // list.
        if (locationClient != null) {
            // 给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            // 再开始定位
            locationClient.startLocation();
        }
        /**
         * 商家类型List
         */
        Map<String, Object> mapBusinessesTypeList = new HashMap<>();
        mapBusinessesTypeList.put("method", "shop_type"); // 接口方法
        HttpPostUtils.post2("shop_type", "http://api.store.example/offline.ashx", mapBusinessesTypeList, new HttpCallback() {
            @Override
            public void onSuccess(String flag, String result) {
                OfflineBusinessesTypeListModel model = JSON.parseObject(result, OfflineBusinessesTypeListModel.class);
                List<OfflineBusinessesTypeListData> data = model.getData();

                // Only a non-empty response replaces the model and the grid; a failure is ignored,
                // so the previous types stay.
                if (data != null && data.size() != 0) {
                    typeListModel = model;
                    typeList = data;
                    optionAdapter.replaceData(typeList);
                }
            }

            @Override
            public void onFailure(String flag, String result) {

            }
        });
        /**
         * 获取Banner
         */
        loadBanner();
    }

    @Override
    public void onDestroy() {
        // Stops updates before destroying the client, so no fix is delivered after teardown.
        super.onDestroy();
        // 停止定位并销毁定位对象
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @OnClick({R.id.ll_choose_city, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_city:
                // 选择城市
                OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes provinceNames and option2 indexes that province's
                        // cityNames entry, as set by setPicker below.
                        province = provinceNames.get(options1);
                        city = cityNames.get(options1).get(option2);
                        tvCity.setText(city);
                        // Set directly because the picker closes after the view is laid out; the
                        // response turns it off.
                        swipeRefreshLayout.setRefreshing(true);
                        pageIndex = 1;
                        loadBusinesses(true);
                    }
                })
                        .setTitleBgColor(ContextCompat.getColor(appContext, R.color.background))
                        .setBgColor(ContextCompat.getColor(appContext, R.color.background))
                        .setOutSideCancelable(true)
                        .setLineSpacingMultiplier(2.0f)
                        .build();
                pvOptions.setPicker(provinceNames, cityNames);
                pvOptions.show();
                break;
            case R.id.ll_search:
                // 搜索
                Intent intent = new Intent(getActivity(), BusinessesSearchResultActivity.class);
                // Passes the current city, which may be null if neither a fix nor a pick has
                // happened.
                intent.putExtra("OfflineBusinessesTypeCity", city);
                startActivity(intent);
                break;
        }
    }
}
