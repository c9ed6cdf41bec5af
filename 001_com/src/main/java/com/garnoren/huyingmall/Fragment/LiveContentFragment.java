/*
 * Shows one tab of a live-streaming listing: a paged two-column grid of live rooms and, when type
 * is not 0, a header with a rotating banner and a horizontal row of hot goods. initData, which
 * pull-to-refresh also runs, resets pageIndex to 1 and posts requests to one service endpoint.
 * Their callbacks fill the adapters, switch the loading and empty labels, and report the content
 * height to the parent LiveFragment. Load-more shares pageIndex, pageCount and loadFailed with
 * loadLiveList, so a failed page is requested again rather than skipped. Banner and grid taps open
 * web pages, goods details, category screens or live rooms, and entering a room needs a login.
 */
package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Adapter.HomeShopAreaItemListAdapter;
import com.garnoren.huyingmall.Adapter.LiveListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeBannerListData;
import com.garnoren.huyingmall.Model.HomeBannerListModel;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.Model.LiveHotGoodsListModel;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.UrlParser;
import com.garnoren.huyingmall.View.BannerImageLoader;
import com.garnoren.huyingmall.View.HomeBannerListImageHolder;
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.garnoren.huyingmall.View.banner.TransformerType;
import com.garnoren.huyingmall.View.banner.trnsform.AccordionTransformer;
import com.garnoren.huyingmall.net.HttpCallback;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.common.util.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class LiveContentFragment extends BaseFragment {
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    private HomeShopAreaItemListAdapter shopAreaAdapter;
    /**
     * Starts as the empty list handed to shopAreaAdapter; loadHotGoods later replaces this field
     * with each response's list.
     */
    private List<HomeShopAreaListData> hotGoodsList = new ArrayList<>();
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.swipe_refresh_Layout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_no_anchor)
    TextView tvNoAnchor;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.lv_banner)
    LiveBanner lvBanner;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    private Context context;
    /**
     * Type 0 asks for followed anchors and hides the header; any other value is sent as l_type.
     * Position only decides whether setUserVisibleHint waits for the views to exist.
     */
    private int type;
    private int position;
    private LiveListAdapter liveAdapter;
    private Intent intent;
    /**
     * bannerImages and bannerLinks are parallel lists, so the position a banner click reports
     * indexes both.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerLinks = new ArrayList<>();
    /**
     * Reassigned to the data of each page received, not to the whole list, which the adapter
     * holds. It can be null after a later page comes back with no data.
     */
    private List<LiveListData> liveList = new ArrayList<>();
    /**
     * 1-based page to request next; pageCount is the total number of pages, derived from the
     * server's total.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * True when the last list request failed. Load-more then asks for the same pageIndex again.
     */
    private boolean loadFailed = false;
    @BindView(R.id.tv_hot_sell)
    TextView tvHotSell;
    @BindView(R.id.ll_head_view)
    LinearLayout llHeadView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.nsc)
    NestedScrollView nsc;
    /**
     * True between initViews and onDestroyView; setUserVisibleHint checks it before touching the
     * views.
     */
    private boolean viewCreated3 = false;

    /**
     * Used when the system recreates the fragment; onCreate then takes type and position from the
     * arguments that the two-argument constructor stored.
     */
    public LiveContentFragment() {
    }

    @SuppressLint("ValidFragment")
    public LiveContentFragment(int position, int type) {
        this.type = type;
        this.position = position;
        //页面重建时由无参构造创建，从参数中取回类型
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values back from the arguments, which are the only source after recreation.
        type = getArguments().getInt("type");
        position = getArguments().getInt("position");
    }

    /**
     * Posts the change to the layout's message queue instead of applying it at once; the callbacks
     * also set it directly.
     */
    private void setSwipeRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_content;
    }

    /**
     * Fetches the banner entries for the header. An empty or null list leaves the banner as it is,
     * and a failure only shows a toast.
     */
    private void loadBanner() {
        Map<String, Object> param = new HashMap<>();
        param.put("method", "live_banner");
        HttpPostUtils.post2("getBannerData", "http://service.liveshop.example/live.ashx", param, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                // unbind sets this field to null, so null means the views are gone and the
                // response is dropped.
                if (swipeRefreshLayout == null) return;
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                HomeBannerListModel model = JSON.parseObject(json, HomeBannerListModel.class);
                List<HomeBannerListData> datas = model.getData();
                if (datas == null || datas.size() == 0) {
                    return;
                }
                initLvBanner(datas);
            }

            @Override
            public void onFailure(String msg, String json) {
                if (swipeRefreshLayout == null) return;
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(msg);
            }
        });
    }

    /**
     * Fetches hot goods for this tab's type. An empty response keeps the current row, and failures
     * are ignored.
     */
    private void loadHotGoods() {
        Map<String, Object> param = new HashMap<>();
        param.put("method", "live_goods");
        param.put("l_type", type);
        HttpPostUtils.post2("getHotLiveGoods", "http://service.liveshop.example/live.ashx", param, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                LiveHotGoodsListModel model = JSON.parseObject(json, LiveHotGoodsListModel.class);
                hotGoodsList = model.getData();
                if (hotGoodsList == null || hotGoodsList.size() == 0) {
                    return;
                }
                shopAreaAdapter.replaceData(hotGoodsList);
            }

            @Override
            public void onFailure(String msg, String json) {
            }
        });
    }

    /**
     * Requests the page at pageIndex, 10 rooms per page. For page 1, isFirstLoad picks setNewData
     * over replaceData; later pages are appended. Load-more increments pageIndex before calling
     * this.
     */
    private void loadLiveList(final boolean isFirstLoad) {
        Map<String, Object> param = new HashMap<>();
        String token = PreferenceUtils.getString(Application.getInstance(), "UserToken");
        // Not logged in: fall back to the guest token
        param.put("user_token", AppUtils.isNullOrBlank(token) ? "GUEST_USER_TOKEN" : token);
        // Type 0 calls a different method that takes no l_type.
        if (type == 0) {
            param.put("method", "live_list_focus");
        } else {
            param.put("method", "live_list");
            param.put("l_type", type);
        }
        // Must match the 10.0 divisor used to compute pageCount.
        param.put("pageSize", 10);
        param.put("pageIndex", pageIndex);
        HttpPostUtils.post2("getLiveAnchor", "http://service.liveshop.example/live.ashx", param, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                // Once the list is updated, this callback also casts the parent fragment to
                // LiveFragment and passes it rlContent's measured height.
                if (swipeRefreshLayout == null) return;
                tvLoading.setVisibility(View.GONE);
                tvNoAnchor.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = false;
                // Clears the load-more footer before the new data is applied.
                liveAdapter.loadMoreComplete();
                LiveListModel model = JSON.parseObject(json, LiveListModel.class);
                liveList = model.getData();
                // A total of 23 gives ceil(2.3) = 3 pages. A total of 0 gives 0 pages, so the
                // first load-more request ends at once because 0 <= pageIndex 1.
                pageCount = AppUtils.roundToInt(Math.ceil(model.getTotal() / 10.0));
                if (liveList == null || liveList.size() == 0) {
                    // Only an empty first page shows the empty message; an empty later page leaves
                    // the grid unchanged. Type 0 uses no top padding, and other types push the
                    // text down by 300dp.
                    if (pageIndex == 1) {
                        liveList = new ArrayList<>();
                        liveAdapter.setNewData(liveList);
                        if (type == 0) {
                            tvNoAnchor.setText("快去关注主播吧~");
                            tvNoAnchor.setPadding(0, 0, 0, 0);
                        } else {
                            tvNoAnchor.setPadding(0, AppUtils.dp2px(context, 300.0F), 0, 0);
                            tvNoAnchor.setText("当前栏目暂无直播间");
                        }
                        tvNoAnchor.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Page 1 replaces the grid's contents and later pages append to it.
                    if (pageIndex == 1) {
                        if (isFirstLoad) {
                            liveAdapter.setNewData(liveList);
                        } else {
                            liveAdapter.replaceData(liveList);
                        }
                    } else {
                        liveAdapter.addData(liveList);
                    }
                }
                ((LiveFragment) LiveContentFragment.this.getParentFragment()).setViewPagerHeight(rlContent.getMeasuredHeight());
            }

            @Override
            public void onFailure(String msg, String json) {
                if (swipeRefreshLayout == null) return;
                tvLoading.setVisibility(View.GONE);
                tvNoAnchor.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Lets the next load-more retry this pageIndex; loadMoreFail puts the adapter's
                // footer into its failed state.
                loadFailed = true;
                liveAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Looks up one room by id and opens LiveActivity with the first entry returned. An empty
     * result or a failed request shows a toast instead.
     */
    private void openLiveRoom(String rId) {
        Map<String, Object> param = new HashMap<>();
        param.put("method", "live_info");
        param.put("rId", rId);
        HttpPostUtils.post2("getLiveData", "http://service.liveshop.example/live.ashx", param, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                if (swipeRefreshLayout == null) return;
                LiveListModel model = JSON.parseObject(json, LiveListModel.class);
                List<LiveListData> liveList = model.getData();
                if (liveList == null || liveList.size() == 0) {
                    AppUtils.showToast("当前直播间不存在");
                    return;
                }
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("LiveListData", liveList.get(0));
                startActivity(intent);
            }

            @Override
            public void onFailure(String msg, String json) {
                AppUtils.showToast("当前直播间不存在或直播已结束");
            }
        });
    }

    /**
     * Builds the parallel image and link lists. Percent-escaped "%2f" and "%3a" in image addresses
     * are turned back into "/" and ":" before loading.
     */
    private void initBanner(List<HomeBannerListData> bannerData) {
        bannerImages.clear();
        bannerLinks.clear();
        for (int i = 0; i < bannerData.size(); i++) {
            bannerImages.add(bannerData.get(i).getS_IMGSRC().replace("%2f", "/").replace("%3a", ":"));
            bannerLinks.add(bannerData.get(i).getS_Link());
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(bannerImages);
        banner.setBannerAnimation(Transformer.ScaleInOut);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the link at the clicked index as a web page.
                openUrlPage(bannerLinks.get(position), getString(R.string.info_notification), true);
            }
        });
        banner.start();
    }

    private void initLvBanner(final List<HomeBannerListData> datas) {
        lvBanner.setAutoPlay(true);
        lvBanner.setLoop(true);
        lvBanner.setDelayTime(4000);
        lvBanner.setBannerStyle(1);
        lvBanner.setTransformer(TransformerType.ACCORDION);
        lvBanner.setImages(datas, new HomeBannerListImageHolder());
        lvBanner.setOnItemClickListener(new AccordionTransformer.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                String link = datas.get(i).getS_Link();
                if (AppUtils.isNullOrBlank(link)) {
                    return;
                }
                // Blank links were already dropped, so this only separates web addresses from
                // in-app routes.
                if (link.startsWith("http")) {
                    openUrlPage(link, getString(R.string.info_notification), true);
                } else {
                    String value = UrlParser.getStringParamFromUrl(link, "params");
                    if (AppUtils.isNullOrBlank(value)) {
                        return;
                    }
                    if(link.contains("app://live")){   //直播
                        openLiveRoom(value);
                    }else if (link.contains("app://goodsdetail")) {   //商品
                        GoodsDetailActivity.start2(context, value, true);
                    } else if (link.contains("app://startlive")) {   //开播

                    } else if (link.contains("app://type")) {   //栏目
                        ClassifyActivity.start(context, value);
                    }
                }
            }
        });
        lvBanner.start();
    }

    /**
     * Ignores -1. The cast holds because the grid's GridLayoutManager extends LinearLayoutManager,
     * and an offset of 0 puts the item's top at the top of the list.
     */
    private void scrollToItem(int position) {
        if (position == -1) {
            return;
        }
        rvLive.scrollToPosition(position);
        ((LinearLayoutManager) rvLive.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Sends an action key for H5PageActivity to resolve; openUrlPage instead sets IsUrl and passes
     * a full address.
     */
    private void openWebPage(String action, String title, boolean canPullDown) {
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

    /**
     * Wires both lists and their listeners. It must run before any load callback, which uses
     * shopAreaAdapter and liveAdapter.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        viewCreated3 = true;
        context = getActivity();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh works only when the grid is at its top; whenever it can still
                // scroll up, the to-top button is shown instead.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                if (recyclerView.canScrollVertically(-1)) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(layoutManager);
        shopAreaAdapter = new HomeShopAreaItemListAdapter(R.layout.item_shoparea_list, hotGoodsList);
        rvGoods.setAdapter(shopAreaAdapter);
        shopAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                List<HomeShopAreaListData> list = adapter.getData();
                String gId = list.get(position1).getS_Id();
                GoodsDetailActivity.start2(getActivity(), gId, true);
            }
        });

        // Two-column grid. The offset map is passed by key to RecyclerViewSpacesItemDecoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        final HashMap<String, Integer> offsetMap = new HashMap<>();
        offsetMap.put("top_decoration", 20);
        offsetMap.put("bottom_decoration", 10);
        rvLive.addItemDecoration(new RecyclerViewSpacesItemDecoration(offsetMap));
        rvLive.setLayoutManager(gridLayoutManager);
        liveAdapter = new LiveListAdapter(R.layout.item_newlive_anchor, liveList);
        rvLive.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveListData> allData = adapter.getData();
                if (allData.size() == 0) {
                    return;
                }
                // Guests are sent to login. A logged-in user whose stored UserID equals the room's
                // rUserId opens AnchorActivity, and anyone else opens LiveActivity.
                if (!AppUtils.isLoggedIn()) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                String userId = PreferenceUtils.getString(context, "UserID");
                if (!AppUtils.isNullOrBlank(userId) && allData.get(position).getrUserId().equals(userId)) {
                    //打开自己的直播间
                    intent = new Intent(getActivity(), AnchorActivity.class);
                    intent.putExtra("LiveListData", allData.get(position));
                    startActivity(intent);
                } else {
                    //打开直播间
                    intent = new Intent(getActivity(), LiveActivity.class);
                    intent.putExtra("LiveListData", allData.get(position));
                    startActivity(intent);
                }
            }
        });
        liveAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageCount 3, a request at pageIndex 3 ends paging, while one at pageIndex 2
                // moves to 3 and loads it.
                if (pageCount <= pageIndex) {
                    liveAdapter.loadMoreEnd();
                } else {
                    // A failed page is requested again instead of skipping to the next one
                    if (!loadFailed) {
                        pageIndex++;
                    }
                    loadLiveList(false);
                }
            }
        }, rvLive);
    }

    /**
     * Resumes the banner's auto play; the null check covers a view that is not bound yet or
     * already unbound.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (lvBanner != null) {
            lvBanner.resume();
        }
    }

    /**
     * Reloads page 1 while the stored RefreshLivePage flag equals 1. The flag is not cleared here,
     * so every resume reloads until it changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceUtils.getInt(context, "RefreshLivePage") == 1) {
            pageIndex = 1;
            loadLiveList(false);
        }
    }

    /**
     * Releases the banner, then clears viewCreated3 so setUserVisibleHint stops touching the
     * views.
     */
    @Override
    public void onDestroyView() {
        if (lvBanner != null) {
            lvBanner.release();
        }
        super.onDestroyView();
        viewCreated3 = false;
    }

    /**
     * Pauses auto play while the fragment is not visible; onStart resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (lvBanner != null) {
            lvBanner.pause();
        }
    }

    /**
     * Also runs on pull-to-refresh. Type 0 hides the header and skips the banner and goods
     * requests, and every call restarts the list at page 1.
     */
    @Override
    public void initData() {
        super.initData();
        if (type == 0) {
            llHeadView.setVisibility(View.GONE);
        } else {
            llHeadView.setVisibility(View.VISIBLE);
            loadHotGoods();
            loadBanner();
        }
        pageIndex = 1;
        loadLiveList(true);
    }

    @OnClick(R.id.iv_to_top)
    public void onViewClicked() {
        scrollToItem(0);
    }

    /**
     * Can be called before the views exist. For positions other than 0 it returns until initViews
     * has run, while position 0 skips that check. Each time the tab becomes visible, page 1 is
     * loaded again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (position != 0) {
            if (!viewCreated3) {
                return;
            }
            if (liveList == null) {
                tvLoading.setVisibility(View.VISIBLE);
            }
        }
        if (getUserVisibleHint()) {
            pageIndex = 1;
            loadLiveList(true);
        }
    }
}
