/*
 * Builds the account screen: a five-column order-category grid and a four-column tool grid filled
 * from server lists, a header with the signed-in user's name, balances, seller badge and avatar,
 * and tap handlers that open order, settings, web-page and live-streaming screens. initViews wires
 * the adapters, the pull-to-refresh gesture and the avatar popup, and initData then sends up to
 * three independent POST requests whose callbacks stop the refresh spinner and fill the views.
 * initData runs again on every onResume, when the fragment is un-hidden, on pull-to-refresh, and
 * when an icon event carries "info". Going live chains a user-info reload with openLive true, a
 * camera and microphone permission request, and a room lookup that chooses which activity to
 * start, with progressDialog shown at the tap and dismissed where the chain ends.
 */
package com.garnoren.huyingmall.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.MyOrderActivity;
import com.garnoren.huyingmall.Activity.SettingsActivity;
import com.garnoren.huyingmall.Activity.StartLiveActivity;
import com.garnoren.huyingmall.Adapter.MineOptionItemListAdapter;
import com.garnoren.huyingmall.Adapter.MineOrderOptionItemListAdapter;
import com.garnoren.huyingmall.Adapter.MinePersonOptionItemListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.MineOptionItemListData;
import com.garnoren.huyingmall.Model.MineOptionItemListModel;
import com.garnoren.huyingmall.Model.MineOrderOptionItemListData;
import com.garnoren.huyingmall.Model.MineOrderOptionItemListModel;
import com.garnoren.huyingmall.Model.UserInfoData;
import com.garnoren.huyingmall.Model.UserInfoModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.GridSpaceItemDecoration;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.GlideEngine;
import com.garnoren.huyingmall.View.UseIconPW;
import com.garnoren.huyingmall.net.HttpCallback;

import lib.permission.core.PermissionCallback;
import lib.permission.core.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.util.prefs.PreferenceUtils;

public class MineFragment extends BaseFragment {
    /**
     * Application context taken in initViews, so it outlives the fragment's activity; it is used
     * for preferences, layout managers, dp conversion and Glide loads.
     */
    private Context context;
    @BindView(R.id.ll_all_order)
    LinearLayout llAllOrder;
    @BindView(R.id.rv_order_option)
    RecyclerView rvOrderOption;
    @BindView(R.id.rv_person_option)
    RecyclerView rvPersonOption;
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.sv_mine_content)
    NestedScrollView svMineContent;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.iv_usericon)
    ImageView ivUsericon;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_commercial)
    ImageView ivCommercial;
    @BindView(R.id.tv_xfz)
    TextView tvXfz;
    @BindView(R.id.tv_qyz)
    TextView tvQyz;
    @BindView(R.id.tv_lsjf)
    TextView tvLsjf;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_xfz)
    LinearLayout llXfz;
    @BindView(R.id.ll_qyz)
    LinearLayout llQyz;
    @BindView(R.id.ll_lsjf)
    LinearLayout llLsjf;
    @BindView(R.id.ll_invitation)
    LinearLayout llInvitation;
    @BindView(R.id.ll_my_friend)
    LinearLayout llMyFriend;
    /**
     * Latest order categories from the server; null until the first non-empty reply, and kept as
     * the adapter's data through setNewData.
     */
    private List<MineOrderOptionItemListData> orderOptionItems;
    private MineOrderOptionItemListAdapter orderAdapter;
    private List<MineOrderOptionItemListData> orderItems = new ArrayList<>();
    /**
     * Category names in the same order as orderOptionItems, so an adapter position equals the tab
     * index passed to MyOrderActivity.
     */
    private ArrayList<String> orderTabNames = new ArrayList<>();
    private List<MineOptionItemListData> personOptionItems;
    private MinePersonOptionItemListAdapter personAdapter;
    /**
     * Tool entries shown in rvTool; the click handler indexes this list by adapter position, which
     * stays aligned because loadOptionData assigns the same list to both.
     */
    private List<MineOptionItemListData> optionItems;
    private List<MineOptionItemListData> extraOptionItems;
    private String iconPath;
    private MineOptionItemListAdapter toolAdapter;
    /**
     * Avatar action popup, created once per view in setupIconPopupListeners and shown by tapping
     * the avatar.
     */
    private UseIconPW iconPopup;
    /**
     * Shown only when the live tool is tapped; the live chain dismisses it on each outcome it
     * reports.
     */
    private ACProgressFlower progressDialog;

    /**
     * Posting defers the change until the layout's message queue runs it, so the call from
     * initViews, made before the view is laid out, is applied after layout rather than
     * immediately.
     */
    private void setRefreshingState(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Fetches the tool grid with method "vip_icon"; a reply whose data is null or empty leaves the
     * previous tools in place, and a failure shows the error text as a toast.
     */
    private void loadOptionData() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "vip_icon");
        HttpPostUtils.post2("getOptionData", "http://api.store.example/users.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(String method, String t) {
                if (swipeRefreshLayout == null) return;
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                MineOptionItemListModel resultSet = JSON.parseObject(t, MineOptionItemListModel.class);
                List<MineOptionItemListData> newItems = resultSet.getData();
                if (newItems != null && newItems.size() != 0) {
                    optionItems = newItems;
                    toolAdapter.setNewData(optionItems);
                }
            }

            @Override
            public void onFailure(String method, String throwable) {
                if (swipeRefreshLayout == null) return;
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(throwable);
            }
        });
    }

    /**
     * Fetches order categories with the stored user token and rebuilds the tab-name list from
     * them.
     */
    private void loadOrderData() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "users_order");
        params.put("user_token", PreferenceUtils.getString(context, "UserToken"));
        HttpPostUtils.post2("getOrderOptionData", "https://api.store.example/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(String method, String t) {
                if (swipeRefreshLayout == null) return;
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                MineOrderOptionItemListModel resultSet = JSON.parseObject(t, MineOrderOptionItemListModel.class);
                orderOptionItems = resultSet.getData();
                if (isListNotEmpty(orderOptionItems)) {
                    // Clearing first keeps names from an earlier reply from piling up; with
                    // categories A, B and C the list becomes exactly [A, B, C], and tapping
                    // position 1 opens MyOrderActivity with OrderType 1 on tab B.
                    orderTabNames.clear();
                    for (int i = 0; i < orderOptionItems.size(); i++) {
                        orderTabNames.add(orderOptionItems.get(i).getO_Name());
                    }
                    orderAdapter.setNewData(orderOptionItems);
                }
            }

            @Override
            public void onFailure(String method, String throwable) {
                if (swipeRefreshLayout == null) return;
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(throwable);
            }
        });
    }

    /**
     * Loads the user header from the first element of the returned data; openLive true
     * additionally continues the live-streaming chain once the user's live flag is known.
     */
    private void loadUserInfo(final boolean openLive) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "user_info");
        params.put("user_token", PreferenceUtils.getString(context, "UserToken"));
        HttpPostUtils.post2("getUserInfo", "https://api.store.example/users.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(String method, String t) {
                if (swipeRefreshLayout == null) return;
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                UserInfoModel model = JSON.parseObject(t, UserInfoModel.class);
                List<UserInfoData> data = model.getData();
                // Only the first record is used; an empty or missing list skips all header updates
                // and just dismisses the progress dialog so a pending live request does not leave
                // it open.
                if (data != null && data.size() != 0) {
                    UserInfoData userInfoData = data.get(0);
                    tvUsername.setText(userInfoData.getUser_Name());
                    tvSave.setVisibility(View.GONE);
                    tvXfz.setText(userInfoData.getUser_Coin());
                    tvLsjf.setText(userInfoData.getUser_Coupon());
                    tvQyz.setText(userInfoData.getUser_Blance());
                    // A seller value of 0 hides the badge; any other value shows it and loads the
                    // badge image from getL_icon.
                    if (userInfoData.getUser_Seller() == 0) {
                        ivCommercial.setVisibility(View.GONE);
                    } else {
                        ivCommercial.setVisibility(View.VISIBLE);
                        // The signature is the current time, so each load gets a new cache key and
                        // Glide fetches the image again instead of reusing an earlier cached copy
                        // stored under the same address.
                        RequestOptions lastUserIconOption = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .placeholder(R.mipmap.bg_commercial);
                        Glide
                                .with(context)
                                .load(userInfoData.getL_icon())
                                .apply(lastUserIconOption)
                                .into(ivCommercial);
                    }
                    int isOpenLiveCanUse = userInfoData.getUser_Live();
                    // Only the exact value 1 allows going live; 0 or any other number takes the
                    // no-permission branch below.
                    Boolean canUseLive = isOpenLiveCanUse == 1 ? true : false;
                    // Only when the user asked to go live: check the live permission, then camera and microphone
                    if (openLive) {
                        if (canUseLive) {
                            // Both permissions are requested together; every denial path dismisses
                            // the dialog, and only a grant where all is true reaches openLiveRoom,
                            // while a partial grant is handled like a refusal.
                            PermissionRequest
                                    .with(getActivity())
                                    .permission(Manifest.permission.CAMERA)
                                    .permission(Manifest.permission.RECORD_AUDIO)
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            // The two denial branches differ only in the toast
                                            // text, chosen by the never flag.
                                            if (never) {
                                                progressDialog.dismiss();
                                                AppUtils.showToast("需要开启手机相机、录音权限才能进行直播");
                                            } else {
                                                progressDialog.dismiss();
                                                AppUtils.showToast("获取权限失败");
                                            }
                                        }

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all) {
                                                openLiveRoom();
                                            } else {
                                                progressDialog.dismiss();
                                                AppUtils.showToast("需要开启手机相机、录音权限才能进行直播");
                                            }
                                        }
                                    });
                        } else {
                            // The account lacks the live flag, so the chain stops here with the
                            // dialog dismissed.
                            progressDialog.dismiss();
                            AppUtils.showToast("您目前暂无直播权限，请先申请开播");
                        }
                    }
                    // The two option sets are applied in turn, so the avatar gets the circular
                    // crop together with the time-based cache key and the placeholder.
                    RequestOptions lastUserIconOption1 = RequestOptions.circleCropTransform();
                    RequestOptions lastUserIconOption2 = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .placeholder(R.mipmap.no_user_icon);
                    Glide
                            .with(context)
                            .load(userInfoData.getUser_HeadImg())
                            .apply(lastUserIconOption1)
                            .apply(lastUserIconOption2)
                            .into(ivUsericon);
                } else {
                    progressDialog.dismiss();
                }
            }

            // Dismisses the dialog whether or not the live chain showed it and shows a fixed
            // message instead of the error text.
            @Override
            public void onFailure(String method, String throwable) {
                if (swipeRefreshLayout == null) return;
                progressDialog.dismiss();
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast("获取数据失败，请稍后再试");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * The argument bundle is empty and nothing in this class reads it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The application context must be assigned first because the later steps use it; no data is
     * requested here, since the first load comes from onResume calling initData.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        context = getActivity().getApplicationContext();
        // Registration is undone in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        progressDialog = createProgressDialog();
        // Starts the spinner for the first load; whichever request reply arrives first turns it
        // off.
        setRefreshingState(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Pull-to-refresh only when the content is scrolled to the top
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Reports that the child can scroll up whenever the content is scrolled down at
                // all, which keeps the pull gesture from starting refresh anywhere but the top.
                return svMineContent.getScrollY() > 0;
            }
        });
        GridLayoutManager orderGridLayoutManager = new GridLayoutManager(context, 5);
        // Five columns matching the layout manager, no horizontal gap and a 15 dp gap on the other
        // axis.
        rvOrderOption.addItemDecoration(new GridSpaceItemDecoration(5, 0, AppUtils.dp2px(context, 15.0F)));
        rvOrderOption.setLayoutManager(orderGridLayoutManager);
        // orderOptionItems is still null the first time this runs; the real rows arrive later
        // through setNewData in loadOrderData.
        orderAdapter = new MineOrderOptionItemListAdapter(R.layout.item_mine_order_option, orderOptionItems);
        rvOrderOption.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out users are sent to login instead of the order screen.
                if (AppUtils.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putStringArrayListExtra("OrderTabList", orderTabNames);
                    intent.putExtra("OrderType", position);
                    startActivity(intent);
                } else {
                    AppUtils.gotoLogin(getActivity(), true);
                }
            }
        });
        GridLayoutManager otherGridLayoutManager = new GridLayoutManager(context, 4);
        rvTool.addItemDecoration(new GridSpaceItemDecoration(4, AppUtils.dp2px(context, 10.0F), AppUtils.dp2px(context, 10.0F)));
        rvTool.setLayoutManager(otherGridLayoutManager);
        toolAdapter = new MineOptionItemListAdapter(R.layout.item_mine_other_option, optionItems);
        rvTool.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String toolLink = optionItems.get(position).getI_link();
                if (AppUtils.isLoggedIn()) {
                    if (toolLink.equals("app://live")) {
                        // The dialog stays up through the user-info reload, the permission request
                        // and the room lookup, each of which dismisses it on the branch where the
                        // chain stops.
                        progressDialog.show();
                        loadUserInfo(true);
                    } else if (toolLink.contains("http")) {
                        openUrlPage(toolLink, optionItems.get(position).getI_name(), true);
                    } else {
                        openH5Page(toolLink, optionItems.get(position).getI_name(), true);
                    }
                } else {
                    AppUtils.gotoLogin(getActivity(), true);
                }
            }
        });
        setupIconPopupListeners();
    }

    /**
     * User info is requested only when logged in; the order and tool lists load either way.
     */
    @Override
    public void initData() {
        super.initData();
        if (AppUtils.isLoggedIn()) {
            loadUserInfo(false);
        }
        loadOrderData();
        loadOptionData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the popup's two actions: choosing a photo closes the popup and opens a single-choice
     * gallery with camera, free-style crop and compression, and cancel only closes the popup.
     */
    private void setupIconPopupListeners() {
        iconPopup = new UseIconPW(getActivity());
        TextView changeUserIcon = (TextView) iconPopup.findViewById(R.id.tv_photo_select);
        TextView cancel = (TextView) iconPopup.findViewById(R.id.tv_cancel);
        changeUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconPopup.dismiss();
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .selectionMode(1)// 单选 or 多选
                        .isCamera(true)// 是否显示拍照按钮
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .hideBottomControls(true)
                        .freeStyleCropEnabled(true)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .circleDimmedLayer(false)
                        .isDragFrame(true)
                        .forResult(188);//回调onActivityResult code
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconPopup.dismiss();
            }
        });
    }

    /**
     * Every entry except ll_all_order requires login and sends logged-out users to login.
     */
    @OnClick({R.id.iv_settings, R.id.iv_usericon, R.id.ll_all_order, R.id.ll_invitation, R.id.ll_xfz, R.id.ll_qyz, R.id.ll_lsjf, R.id.ll_my_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_settings:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.gotoLogin(getActivity(), true);
                } else {
                    startActivity(new Intent(context, SettingsActivity.class));
                }
                break;
            case R.id.iv_usericon:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.gotoLogin(getActivity(), true);
                } else {
                    iconPopup.showPopupWindow();
                }
                break;
            case R.id.ll_all_order:
                // Opens the order screen on tab 0 without a login check; the tab names are
                // whatever the last order reply produced, empty if none has arrived yet.
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putStringArrayListExtra("OrderTabList", orderTabNames);
                intent.putExtra("OrderType", 0);
                startActivity(intent);
                break;
            case R.id.ll_invitation:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.gotoLogin(getActivity(), true);
                } else {
                    // The page address is read from preferences at tap time, so it reflects
                    // whatever value another part of the app last stored under that key.
                    openUrlPage(PreferenceUtils.getString(context, "InvitationRegisterUrl"), "邀请注册", true);
                }
                break;
            case R.id.ll_xfz:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.gotoLogin(getActivity(), true);
                } else {
                    openUrlPage(PreferenceUtils.getString(context, "XFZUrl"), "消费值", true);
                }
                break;
            case R.id.ll_qyz:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.gotoLogin(getActivity(), true);
                } else {
                    openUrlPage(PreferenceUtils.getString(context, "QYZUrl"), "权益值", true);
                }
                break;
            case R.id.ll_lsjf:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.gotoLogin(getActivity(), true);
                } else {
                    openUrlPage(PreferenceUtils.getString(context, "LSJFUrl"), "绿色积分", true);
                }
                break;
            case R.id.ll_my_friend:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.gotoLogin(getActivity(), true);
                } else {
                    openUrlPage(PreferenceUtils.getString(context, "MyFriendUrl"), "我的好友", true);
                }
                break;
        }
    }

    /**
     * Asks the server whether the user already has a live room: an empty or missing list opens
     * StartLiveActivity, otherwise the first room is passed to AnchorActivity under
     * "LiveListData"; a failed request also opens StartLiveActivity.
     */
    private void openLiveRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "live_user_have");
        params.put("user_token", PreferenceUtils.getString(context, "UserToken"));
        HttpPostUtils.post2("isHaveRoom", "https://api.store.example/live.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(String method, String t) {
                if (swipeRefreshLayout == null) return;
                progressDialog.dismiss();
                LiveListModel model = JSON.parseObject(t, LiveListModel.class);
                List<LiveListData> listData = model.getData();
                if (listData == null || listData.size() == 0) {
                    startActivity(new Intent(getActivity(), StartLiveActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), AnchorActivity.class);
                    intent.putExtra("LiveListData", listData.get(0));
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String method, String throwable) {
                if (swipeRefreshLayout == null) return;
                progressDialog.dismiss();
                startActivity(new Intent(getActivity(), StartLiveActivity.class));
            }
        });
    }

    /**
     * Passes the link as "Action" with no IsUrl flag, so H5PageActivity receives a page name
     * rather than an address.
     */
    private void openH5Page(String pageLinkName, String title, boolean CanPullDown) {
        Intent toWeb = new Intent(getActivity(), H5PageActivity.class);
        toWeb.putExtra("Action", pageLinkName);
        toWeb.putExtra("Title", title);
        toWeb.putExtra("CanPullDown", CanPullDown);
        startActivity(toWeb);
    }

    /**
     * Sets IsUrl to true and sends the full address as "UrlAddress", so H5PageActivity receives an
     * address rather than a page name.
     */
    private void openUrlPage(String pageLinkUrl, String title, boolean CanPullDown) {
        Intent toWeb = new Intent(getActivity(), H5PageActivity.class);
        toWeb.putExtra("IsUrl", true);
        toWeb.putExtra("UrlAddress", pageLinkUrl);
        toWeb.putExtra("Title", title);
        toWeb.putExtra("CanPullDown", CanPullDown);
        startActivity(toWeb);
    }

    /**
     * onResume does not run when a fragment is shown again through hide and show, so becoming
     * visible here triggers the reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    /**
     * Reloads every time the fragment resumes, including the first time after its views are
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * POSTING delivers on the thread that posted the event, so the view updates below assume the
     * event is posted from the main thread. A null or blank path is ignored, "info" reloads all
     * data, and any other value is loaded as the new avatar image.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_RefreshUserIcon event) {
        if (!AppUtils.isNullOrBlank(event.getIconPath())) {
            if (event.getIconPath().equals("info")) {
                initData();
            } else {
                // No time signature here, unlike loadUserInfo, so a path already in Glide's cache
                // can be shown from that cache.
                RequestOptions lastUserIconOption1 = RequestOptions.circleCropTransform();
                RequestOptions lastUserIconOption2 = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.mipmap.no_user_icon);
                Glide
                        .with(context)
                        .load(event.getIconPath())
                        .apply(lastUserIconOption1)
                        .apply(lastUserIconOption2)
                        .into(ivUsericon);
            }
        }
    }
}
