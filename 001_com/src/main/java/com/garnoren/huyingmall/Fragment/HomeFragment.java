/*
 * Drives a shopping home screen: initViews sets up a pull-to-refresh scroll page that holds a
 * five-column option grid, a two-column recommendation grid, an image banner and a scrolling text
 * notice. initData then sends five independent POST requests, and their callbacks fill those
 * views. Each callback hides the refresh spinner, and it returns early once the binding class has
 * nulled swipeRefreshLayout. Recommendations are paged through pageIndex, isLoadingRecommend and
 * isRecommendEnd, which the scroll listener, loadNextPage, the refresh listener and the request
 * callbacks all share. Banner and option responses are also written to app-private text files, and
 * content-version links go to preferences; taps open a category screen, a goods page or an H5
 * page.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.QrScannerActivity;
import com.garnoren.huyingmall.Activity.SearchResultGoodsListActivity;
import com.garnoren.huyingmall.Adapter.HomeOptionItemListAdapter;
import com.garnoren.huyingmall.Adapter.HomeRecommendListAdapter;
import com.garnoren.huyingmall.Adapter.HomeShopAreaListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.net.HttpCallback;
import com.garnoren.huyingmall.Model.ContentVersionsListData;
import com.garnoren.huyingmall.Model.ContentVersionsListModel;
import com.garnoren.huyingmall.Model.HomeBannerListData;
import com.garnoren.huyingmall.Model.HomeBannerListModel;
import com.garnoren.huyingmall.Model.HomeNoticeListData;
import com.garnoren.huyingmall.Model.HomeNoticeListModel;
import com.garnoren.huyingmall.Model.HomeOptionItemListData;
import com.garnoren.huyingmall.Model.HomeOptionItemListModel;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.Model.HomeRecommendListModel;
import com.garnoren.huyingmall.Model.HomeShopAreaListModelData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.GridSpaceItemDecoration;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.View.BannerIndexImageLoader;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.common.util.prefs.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * HomeFragment_ViewBinding assigns the bound fields below directly and sets them back to null
     * in its unbind, so they stay non-private and are null after unbinding.
     */
    @BindView(R.id.et_search_content)
    TextView etSearchContent;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.sv_home_content)
    NestedScrollView svHomeContent;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tbv_notification)
    TextBannerView tbvNotification;
    @BindView(R.id.iv_lottery)
    ImageView ivLottery;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * 设置SwipeRefreshLayout刷新状态
     *
     * @param refreshing 刷新状态
     */
    private void setRefreshingDeferred(final boolean refreshing) {
        // Posting defers the change until the view's message queue runs it, and successive posts
        // apply in the order they were made.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Application context taken from the activity in initViews; it is null before then and is used
     * for layout managers, preferences and Glide.
     */
    private Context context;
    /**
     * Starts null. Each successful option response replaces it rather than changing it in place,
     * and the option click listener indexes into it, so it must match what the adapter shows.
     */
    private List<HomeOptionItemListData> optionItems;
    private HomeOptionItemListAdapter optionAdapter;
    private List<HomeShopAreaListModelData> shopAreaItems;
    private HomeShopAreaListAdapter shopAreaAdapter;
    /**
     * Holds only the most recently returned page, not the accumulated list; the adapter keeps all
     * pages, which is why the recommend click reads adapter.getData().
     */
    private List<HomeRecommendListData> recommendItems;
    private HomeRecommendListAdapter recommendAdapter;
    /**
     * bannerImages and bannerLinks are parallel: index i of both comes from the same banner entry,
     * and a banner click uses its position to pick the link.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerLinks = new ArrayList<>();
    private List<String> noticeTexts = new ArrayList<>();
    /**
     * 1-based page number sent as pageIndex. Pull-to-refresh resets it to 1, loadNextPage
     * increments it, and it is stepped back when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * True from sending a recommend request until either callback runs; while it is set,
     * loadNextPage will not start another request.
     */
    private boolean isLoadingRecommend;
    /**
     * Set once a page comes back empty or shorter than ten items; only pull-to-refresh clears it.
     */
    private boolean isRecommendEnd;

    /**
     * 创建HomeFragment实例
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // getActivity() must be non-null here.
        context = getActivity().getApplicationContext();

        // Shows the spinner for the first load; every request callback later hides it.
        setRefreshingDeferred(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging from page 1 and reopens load-more before reissuing all
                // five requests through initData.
                pageIndex = 1;
                isRecommendEnd = false;
                recommendAdapter.setEnableLoadMore(true);
                initData();
            }
        });

        // The refresh gesture only starts when the outer scroll view is at its top; otherwise a
        // downward drag scrolls the content instead.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return svHomeContent.getScrollY() > 0;
            }
        });

        svHomeContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button shows at any offset above zero and hides at zero.
                if (scrollY > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else if (svHomeContent.getScrollY() <= 0) {
                    ivToTop.setVisibility(View.GONE);
                }
                // The bottom is reached when scrollY equals the child's height minus the viewport
                // height. For example, a 3000 px child in an 1800 px view matches at scrollY 1200.
                // loadNextPage ignores the repeated events fired there while a request is pending.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadNextPage();
                }
            }
        });

        //首页选项列表
        GridLayoutManager optionLayoutManager = new GridLayoutManager(context, 5);
        // Spacing map for RecyclerViewSpacesItemDecoration: 30 above and below each option, and
        // nothing at the sides.
        HashMap<String, Integer> optionLeftAndRight = new HashMap<>();
        optionLeftAndRight.put("top_decoration", 30);
        optionLeftAndRight.put("bottom_decoration", 30);
        optionLeftAndRight.put("left_decoration", 0);
        optionLeftAndRight.put("right_decoration", 0);
        rvOption.addItemDecoration(new RecyclerViewSpacesItemDecoration(optionLeftAndRight));
        rvOption.setLayoutManager(optionLayoutManager);
        // The adapter starts on optionItems, which is null until the first option response arrives
        // and setNewData supplies a list.
        optionAdapter = new HomeOptionItemListAdapter(R.layout.item_homeoption, optionItems);
        rvOption.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A link that does not start with http but contains "app" opens the category
                // screen, using the text after the first "=" as the id. For example, "app?type=12"
                // gives "12"; with no "=", indexOf returns -1 and the whole link is passed. Other
                // links containing http open as a URL, and the rest are sent to the H5 page as an
                // action.
                String link = optionItems.get(position).getLink();
                if (!link.startsWith("http") && link.contains("app")) {
                    String classifyTypeId = link.substring(link.indexOf("=") + 1);
                    Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                    intent.putExtra("ClassifyTypeId", String.valueOf(AppUtils.parseIntOrZero(classifyTypeId)));
                    startActivity(intent);
                } else if (link.contains("http")) {
                    openUrlPage(link, optionItems.get(position).getTitle(), true);
                } else {
                    openActionPage(link, optionItems.get(position).getTitle(), true);
                }
            }
        });

        //首页推荐列表
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(context, 2);
        // Two-column grid with 10 dp gaps converted to pixels for this device.
        rvRecommend.addItemDecoration(new GridSpaceItemDecoration(2, AppUtils.dp2px(context, 10.0F), AppUtils.dp2px(context, 10.0F)));
        rvRecommend.setLayoutManager(recommendLayoutManager);
        // Nested scrolling is off, so the outer NestedScrollView does the scrolling; that is why
        // paging is triggered by its scroll listener and not by this list.
        rvRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new HomeRecommendListAdapter(R.layout.item_recommend, recommendItems);
        rvRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data, which holds every loaded page, rather than
                // recommendItems, which holds only the last page.
                HomeRecommendListData item = (HomeRecommendListData) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("GoodsId", item.getS_Id());
                intent.putExtra("HiddenJoinShoppingCar", "0");
                startActivity(intent);
            }
        });
        // The listener does nothing itself; next pages are requested by loadNextPage from the
        // outer scroll listener.
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, rvRecommend);

    }

    @Override
    public void initData() {
        // The five requests are sent one after another without waiting on each other, and nothing
        // here orders their callbacks; each callback hides the spinner on its own.
        super.initData();

        //加载内容版本
        loadContentVersions();

        //加载轮播图
        loadBannerData(0);

        //加载首页选项
        loadOptionData(0);

        //加载通知
        loadNotice();

        //加载推荐
        loadRecommendData();

    }

    @OnClick({R.id.ll_search, R.id.iv_to_top, R.id.iv_lottery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchResultGoodsListActivity.class));
                break;
            case R.id.iv_to_top:
                // The scroll to top runs only after two trips through the scroll view's message
                // queue, so layout work queued before it runs first.
                svHomeContent.post(new Runnable() {
                    @Override
                    public void run() {
                        svHomeContent.post(new Runnable() {
                            @Override
                            public void run() {
                                svHomeContent.fullScroll(View.FOCUS_UP);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearImageCache() {
        // Glide's memory cache is cleared on the calling thread, and its disk cache is cleared on
        // a new thread because Glide requires that off the main thread.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private boolean deleteFile(String filePathName) {
        // Returns true only when the path names an existing regular file that was deleted. A
        // missing path, a directory or a failed delete shows a toast and returns false.
        File file = new File(filePathName);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                AppUtils.showToast("删除失败，请稍后再试");
                return false;
            }
        } else {
            AppUtils.showToast("删除失败，请检查文件路径");
            return false;
        }
    }

    /**
     * 加载内容版本
     */
    private void loadContentVersions() {

        // Sends method index_edition; on success, only the first entry's links are kept.
        final Map<String, String> params = new HashMap<>();
        params.put("method", "index_edition");
        HttpPostUtils.post2("getContentVersions", "http://api.example/shopsys.ashx", params, new HttpCallback() {
                    @Override
                    public void onFailure(String what, String errorMessage) {
                        // unbind in the binding class sets swipeRefreshLayout to null, so a
                        // response arriving after that returns here without touching any view.
                        if (swipeRefreshLayout == null) return;
                        // The posted false queues behind the true posted in initViews, so the
                        // spinner ends hidden even if that earlier post has not run yet; the
                        // direct call hides it at once.
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(String what, String result) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);

                        //解析数据
                        List<ContentVersionsListData> data = JSON.parseObject(result, ContentVersionsListModel.class).getData();
                        if (isListNotEmpty(data)) {
                            // noticeUrl is kept both in this field and under NoticeUrl; the other
                            // links go only to preferences, under the keys shown.
                            noticeUrl = data.get(0).getNotice_Link();
                            PreferenceUtils.putString(context, "NoticeUrl", noticeUrl);
                            PreferenceUtils.putString(context, "Privilege", data.get(0).getMember_Link());
                            PreferenceUtils.putString(context, "MyFriendUrl", data.get(0).getMyfriend_link());
                            PreferenceUtils.putString(context, "InvitationRegisterUrl", data.get(0).getYqfriend_link());
                            PreferenceUtils.putString(context, "XFZUrl", data.get(0).getXf_log_link());
                            PreferenceUtils.putString(context, "LSJFUrl", data.get(0).getLsjf_log_link());
                            PreferenceUtils.putString(context, "QYZUrl", data.get(0).getQyz_log_link());
                        }
                    }
                }
        );
    }

    /**
     * 加载轮播图
     *
     * @param version 版本号
     */
    private void loadBannerData(final int version) {

        final Map<String, String> params = new HashMap<>();
        params.put("method", "index_banner");
        HttpPostUtils.post2("getBannerData", "http://api.example/shopsys.ashx", params, new HttpCallback() {
                    @Override
                    public void onFailure(String what, String errorMessage) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);
                        AppUtils.showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String what, String result) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);
                        //解析数据
                        List<HomeBannerListData> data = JSON.parseObject(result, HomeBannerListModel.class).getData();
                        // Only a non-empty list is cached and shown; an empty or missing list
                        // leaves the current banner as it is.
                        if (data != null && data.size() != 0) {
                            // The raw response is written to partA.txt, and IndexPartA is stored
                            // only if that write succeeded, so the key never points at a file that
                            // was not saved.
                            if (writeFile(result, "partA")) {
                                PreferenceUtils.putInt(context, "IndexPartA", version);
                            }
                            showBanner(data);
                        }
                    }
                }
        );
    }

    /**
     * 轮播图
     *
     * @param datas 列表项
     */
    private void showBanner(List<HomeBannerListData> datas) {
        // Clearing first keeps a refresh from appending a second copy of every image and link.
        bannerImages.clear();
        bannerLinks.clear();
        for (int i = 0; i < datas.size(); i++) {
            bannerImages.add(datas.get(i).getS_IMGSRC().replace("%2f", "/").replace("%3a", ":"));
            bannerLinks.add(datas.get(i).getS_Link());
        }
        banner.setBannerStyle(1);//设置样式
        banner.setImageLoader(new BannerIndexImageLoader());
        banner.setImages(bannerImages);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        // A click opens the link at the same index as the image, with the app name as the title.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                openUrlPage(bannerLinks.get(position), getString(R.string.app_name), true);
            }
        });
        // start() is called only after the images, loader and every setting above are in place.
        banner.start();
    }

    /**
     * 加载首页项目
     *
     * @param version 版本号
     */
    private void loadOptionData(final int version) {

        final Map<String, String> params = new HashMap<>();
        params.put("method", "index_icon");
        HttpPostUtils.post2("getOptionData", "http://api.example/shopsys.ashx", params, new HttpCallback() {
                    @Override
                    public void onFailure(String what, String errorMessage) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);
                        AppUtils.showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String what, String result) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);

                        //解析数据
                        HomeOptionItemListModel model = JSON.parseObject(result, HomeOptionItemListModel.class);
                        List<HomeOptionItemListData> newItems = model.getData();
                        // optionItems is replaced only by a non-empty list, which keeps the click
                        // listener's lookups in step with the adapter.
                        if (newItems != null && newItems.size() != 0) {
                            optionItems = newItems;
                            // Cached like the banner: the response goes to partB.txt, and
                            // IndexPartB is written only after a successful write.
                            if (writeFile(result, "partB")) {
                                PreferenceUtils.putInt(context, "IndexPartB", version);
                            }
                            optionAdapter.setNewData(optionItems);
                        }
                    }
                }
        );
    }

    /**
     * Set from the first content-version entry and also saved as NoticeUrl.
     */
    private String noticeUrl;

    /**
     * 滚动文字通知，点击跳转到H5页面
     */
    private void loadNotice() {

        // Stops any running text animation before the request. It restarts only if the response
        // has items, so an empty response leaves it stopped.
        tbvNotification.stopViewAnimator();
        final Map<String, String> params = new HashMap<>();
        params.put("method", "sys_notice");
        HttpPostUtils.post2("getNoticeData", "http://api.example/shopsys.ashx", params, new HttpCallback() {
                    @Override
                    public void onFailure(String what, String errorMessage) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);
                        AppUtils.showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String what, String result) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);

                        //解析数据
                        final List<HomeNoticeListData> datas = JSON.parseObject(result, HomeNoticeListModel.class).getData();
                        if (isListNotEmpty(datas)) {
                            noticeTexts.clear();
                            for (int i = 0; i < datas.size(); i++) {
                                noticeTexts.add(datas.get(i).getS_title());
                            }
                            tbvNotification.setDatas(noticeTexts);
                            tbvNotification.startViewAnimator();
                            // The handler captures this response's list, so position indexes the
                            // same entries whose titles were put into noticeTexts.
                            tbvNotification.setItemOnClickListener(new ITextBannerItemClickListener() {
                                @Override
                                public void onItemClick(String title, int position) {
                                    openUrlPage(datas.get(position).getnLink(), datas.get(position).getS_title(), true);
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * 加载推荐列表，每页十条
     */
    private void loadRecommendData() {

        final Map<String, String> params = new HashMap<>();
        // Set before sending, so a scroll event arriving meanwhile cannot start a second page
        // request.
        isLoadingRecommend = true;
        params.put("method", "recommend_info");
        params.put("tid", "1");
        // The page number is read when the request is built; for later pages, loadNextPage has
        // already incremented it.
        params.put("pageIndex", String.valueOf(pageIndex));
        HttpPostUtils.post2("getRecommendData", "http://api.example/shopsys.ashx", params, new HttpCallback() {
                    @Override
                    public void onFailure(String what, String errorMessage) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);
                        isLoadingRecommend = false;
                        // A failed later page steps pageIndex back, so the next bottom scroll asks
                        // for the same page again; a failed first page leaves paging as it is.
                        if (pageIndex > 1) {
                            pageIndex--;
                            recommendAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String what, String result) {
                        if (swipeRefreshLayout == null) return;
                        setRefreshingDeferred(false);
                        swipeRefreshLayout.setRefreshing(false);

                        //解析数据
                        isLoadingRecommend = false;
                        HomeRecommendListModel model = JSON.parseObject(result, HomeRecommendListModel.class);
                        recommendItems = model.getData();
                        if (isListNotEmpty(recommendItems)) {
                            // Page 1, on first load or refresh, replaces the list; later pages are
                            // appended.
                            if (pageIndex <= 1) {
                                recommendAdapter.setNewData(recommendItems);
                            } else {
                                // A short page marks the end: page 3 returning 6 items sets
                                // isRecommendEnd and calls loadMoreEnd, and those 6 items are
                                // still appended. A page of 10 or more reopens load-more.
                                if (recommendItems.size() < 10) {
                                    isRecommendEnd = true;
                                    recommendAdapter.loadMoreEnd();
                                } else {
                                    recommendAdapter.loadMoreComplete();
                                    recommendAdapter.setEnableLoadMore(true);
                                }
                                recommendAdapter.addData(recommendItems);
                            }
                        } else {
                            // An empty or missing page, including page 1, ends paging until the
                            // next refresh.
                            isRecommendEnd = true;
                            recommendAdapter.loadMoreEnd();
                        }
                    }
                }
        );
    }

    private void loadNextPage() {
        // Returns without change while a request is pending or the end has been reached, so
        // repeated bottom-scroll events send only one request per page.
        if (isLoadingRecommend || isRecommendEnd) {
            return;
        }
        pageIndex++;
        loadRecommendData();
    }

    /**
     * 打开H5页面
     *
     * @param value        内容
     * @param title        标题
     * @param canPullDown  是否可以下拉刷新
     */
    private void openActionPage(String value, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        // Passes the raw link as Action, without IsUrl; openUrlPage sets IsUrl and UrlAddress
        // instead.
        intent.putExtra("Action", value);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * 打开H5页面
     *
     * @param urlAddress 页面地址
     * @param title      标题
     * @param canPullDown  是否可以下拉刷新
     */
    private void openUrlPage(String urlAddress, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * 扫一扫
     */
    private void startScan() {
        // Accepts any barcode format with rotation allowed and uses QrScannerActivity as the
        // capture screen; IntentIntegrator returns the result through the activity's
        // onActivityResult.
        new IntentIntegrator(getActivity()).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES).setOrientationLocked(false).setCaptureActivity(QrScannerActivity.class).initiateScan();
    }

    /**
     * 读取文本文件
     *
     * @param fileName 文件名称
     */
    private String readFile(String fileName) {
        String result = "";
        // Reads <fileName>.txt from app-private storage in a single read sized by available() and
        // decodes it as UTF-8; on any error it logs and returns an empty string.
        try (FileInputStream in = Application.getInstance().openFileInput(fileName + ".txt")) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFileDataError：", e.toString());
        }
        return result;
    }

    /**
     * 写入文本文件
     *
     * @param fileData 文件内容
     * @param fileName 文件名称
     */
    private boolean writeFile(String fileData, String fileName) {
        // MODE_PRIVATE replaces any earlier <fileName>.txt; if opening or writing throws, the
        // error is logged and false is returned.
        try (FileOutputStream out = Application.getInstance().openFileOutput(fileName + ".txt", Context.MODE_PRIVATE)) {
            out.write(fileData.getBytes());
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("writeFileDataError：", e.toString());
            return false;
        }
    }
}
