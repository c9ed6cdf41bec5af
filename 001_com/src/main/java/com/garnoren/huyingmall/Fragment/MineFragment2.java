/*
 * Drives the shop's "mine" screen: a user header with profile counters, a row of order-status
 * shortcuts and a swipe-to-refresh layout. loadData fills the header from login state and sends
 * requests whose callbacks receive this fragment. Taps go through onViewClicked, which either
 * sends a logged-out user to LoginActivity or opens an H5PageActivity page via openH5Page. The
 * link tables mySelfItems and orderIcons are shared with the click handler, which reads them by
 * fixed index. An icon-refresh event either reloads the whole screen or loads a new avatar image.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.garnoren.common.prefs.PreferenceHelper;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.SettingsActivity;
import com.garnoren.huyingmall.Adapter.MySelfServiceAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.MySelfModel;
import com.garnoren.huyingmall.Model.MySelfOrderIconModel;
import com.garnoren.huyingmall.Model.MyslefMyserviceModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment2 extends BaseFragment {
    
    /**
     * Shared by several click cases, which overwrite it with a new Intent before each
     * startActivity, so it never carries extras from an earlier tap.
     */
    private Intent intent;
    
    /**
     * Application context taken in initView, so it is null until initView runs; it is used for
     * Glide, preferences, toasts and some Intents.
     */
    Context context;
    
    
    @BindView(R.id.myself_message_view)
    View myself_message_view;
    
    @BindView(R.id.user_icon)
    ImageView user_icon;
    
    @BindView(R.id.login_nickname_tv)
    TextView login_nickname_tv;
    
    @BindView(R.id.is_merchant_iv)
    ImageView is_merchant_iv;
    
    @BindView(R.id.login_cneter_ll)
    LinearLayout loginCneterLl;
    
    @BindView(R.id.user_level_tv)
    TextView user_level_tv;
    
    @BindView(R.id.psd_copy_ll)
    LinearLayout psd_copy_ll;
    
    /**
     * Its text, not psd_copy_tv's, is what the copy action puts on the clipboard.
     */
    @BindView(R.id.tyep_tv)
    TextView tyep_tv;
    
    @BindView(R.id.psd_copy_tv)
    TextView psd_copy_tv;
    
    @BindView(R.id.myself_setting_iv)
    ImageView myselfSettingIv;
    
    @BindView(R.id.collect_count_tv)
    TextView collect_count_tv;
    
    @BindView(R.id.attention_count_tv)
    TextView attention_count_tv;
    
    @BindView(R.id.footprint_count_tv)
    TextView footprint_count_tv;
    
    @BindView(R.id.coupon_count_tv)
    TextView coupon_count_tv;
    
    
    @BindView(R.id.all_order_ll)
    LinearLayout all_order_ll;
    
    @BindView(R.id.all_order_tv)
    TextView allOrderTv;
    
    @BindView(R.id.payment_ll)
    LinearLayout paymentLl;
    
    @BindView(R.id.payment_iv)
    ImageView paymentIv;
    
    @BindView(R.id.payment_tv)
    TextView paymentTv;
    
    @BindView(R.id.payment_count_tv)
    TextView payment_count_tv;
    
    @BindView(R.id.delivery_ll)
    LinearLayout deliveryLl;
    
    @BindView(R.id.delivery_iv)
    ImageView deliveryIv;
    
    @BindView(R.id.delivery_tv)
    TextView deliveryTv;
    
    @BindView(R.id.delivery_count_tv)
    TextView delivery_count_tv;
    
    @BindView(R.id.received_ll)
    LinearLayout receivedLl;
    
    @BindView(R.id.received_iv)
    ImageView receivedIv;
    
    @BindView(R.id.received_tv)
    TextView receivedTv;
    
    @BindView(R.id.received_count_tv)
    TextView received_count_tv;
    
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    
    @BindView(R.id.comment_iv)
    ImageView commentIv;
    
    @BindView(R.id.comment_tv)
    TextView commentTv;
    
    @BindView(R.id.comment_count_tv)
    TextView comment_count_tv;
    
    @BindView(R.id.refund_ll)
    LinearLayout refundLl;
    
    @BindView(R.id.refund_iv)
    ImageView refundIv;
    
    @BindView(R.id.refund_tv)
    TextView refundTv;
    
    @BindView(R.id.refund_count_tv)
    TextView refund_count_tv;
    
    @BindView(R.id.my_setvice_rv)
    RecyclerView my_setvice_rv;
    
    @BindView(R.id.like_rv)
    RecyclerView like_rv;
    MySelfServiceAdapter serviceAdapter;
    /**
     * Order shortcut entries read by position: 0 all orders, 1 payment, 2 delivery, 3 received, 4
     * comment, 5 refund. Each tap checks the size first, so a short list only disables the later
     * shortcuts.
     */
    List<MySelfOrderIconModel.DataBean> orderIcons = new ArrayList<>();
    
    @BindView(R.id.myself_refrash_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned once in initView from createLoadingDialog.
     */
    cc.cloudist.acplibrary.b loadingDialog;
    
    @Override
    protected final int getLayoutId() {
        return R.layout.frag_myself;
    }
    
    
    @Override
    protected final void initView(View root) {
        // The base class runs first, before any bound view such as swipeRefreshLayout is used
        // below.
        super.initView(root);
        EventBus.getDefault().a(this);
        // The application context is kept rather than the activity, so the field does not depend
        // on the activity instance that created it.
        context = getActivity().getApplicationContext();
        loadingDialog = createLoadingDialog();
        // The refresh work is posted to the layout's message queue, so it runs after this method
        // returns rather than inline.
        setupRefresh();
        // The listener is built with a reference to this fragment.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    }
    
    boolean hasLoaded = false;
    
    
    @Override
    public final void loadData() {
        // The user-info, icon and order requests below are all made on every call, including each
        // reload triggered by the "info" event.
        super.loadData();
        
        // A logged-in user gets a user-info request without the loading indicator. A logged-out
        // user gets a placeholder header instead: default icon, a login prompt, "--" in all four
        // counters and no level label.
        if (LoginUtils.isLoggedIn()) {
            loadUserInfo(false);
        } else {
            user_icon.setImageResource(R.mipmap.user_default_icon);
            login_nickname_tv.setText("点击登录");
            collect_count_tv.setText("--");
            attention_count_tv.setText("--");
            footprint_count_tv.setText("--");
            coupon_count_tv.setText("--");
            user_level_tv.setVisibility(View.GONE);
        }
        
        // The icon and order requests are sent whatever the login state, each with its own
        // parameter map naming the server method.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("method", "user_icon_shen");
        HttpUtils.request(0, "http://api.store.example/Users.ashx", parmas, new UserIconCallback(this));
        
        Map<String, Object> params = new HashMap<>();
        params.put("method", "users_order");
        HttpUtils.request(0, "http://api.store.example/shopsys.ashx", params, new OrdersCallback(this));
    }
    
    
    /**
     * Reads the saved token from the "HuYing_UserInfo" preferences under "UserToken" and sends it
     * with the user_info method. isShowLoading is passed through to the callback, which decides
     * how to use it.
     */
    private void loadUserInfo(boolean isShowLoading) {
        
        Map<String, Object> params = new HashMap<>();
        params.put("method", "user_info");
        params.put("user_token", PreferenceHelper.getString(getContext(), "HuYing_UserInfo", "UserToken"));
        HttpUtils.request(0, "https://api.store.example/Users.ashx", params, new UserInfoCallback(this, isShowLoading));
    }
    
    
    /**
     * The runnable is queued with post, so it runs on the UI thread once the layout processes its
     * queue, not during initView.
     */
    final void setupRefresh() {
        swipeRefreshLayout.post(new RefreshRunnable(this));
    }
    
    
    /**
     * POSTING mode runs this on the thread that posted the event, so any view work here happens on
     * that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_RefreshUserIcon userIcon) {
        // An icon path that LoginUtils.isEmpty rejects is ignored, and the current avatar stays.
        if (!LoginUtils.isEmpty(userIcon.getIconPath())) {
            // The literal path "info" is a signal to rebuild the screen, not an image path, so it
            // triggers loadData and skips image loading.
            if(userIcon.getIconPath().equals("info")){
                loadData();
                return;
            }
            // Both option sets are applied to the same request, iconOptions first and then
            // options, before the image is loaded into user_icon.
            RequestOptions iconOptions = RequestOptions.K();
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.e)
                    .b(R.mipmap.user_default_icon);
            Glide.with(context).load(userIcon.getIconPath()).apply(iconOptions).apply(options).into(user_icon);
        }
    }
    
    @OnClick({R.id.myself_message_rl, R.id.user_icon, R.id.myself_setting_iv, R.id.login_nickname_tv, R.id.attention_count_ll, R.id.collect_count_ll, R.id.footprint_count_ll, R.id.coupon_count_ll, R.id.all_order_tv, R.id.payment_ll, R.id.delivery_ll, R.id.received_ll, R.id.comment_ll, R.id.refund_ll, R.id.psd_copy_tv ,R.id.user_level_tv})
    public void onViewClicked(View view) {
        // Each case handles exactly one view id from the annotation, and an unknown id does
        // nothing.
        switch (view.getId()) {
            
            // A logged-out user gets a toast and the login screen; break skips the notice page.
            // Otherwise the notice URL saved in preferences opens in the H5 page.
            case R.id.myself_message_rl:
                if(!LoginUtils.isLoggedIn()){
                    LoginUtils.showToast("请先登录");
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    break;
                }
                openH5Page(PreferenceHelper.getString(context, "HuYing_UserInfo", "NoticeUrl"), "通知中心");
                break;
            case R.id.myself_setting_iv:
                if(LoginUtils.isLoggedIn()){
                    intent = new Intent(context, SettingsActivity.class);
                    startActivity(intent);
                }else{
                    LoginUtils.showToast("请先登录");
                    startActivity(new Intent(getContext(),LoginActivity.class));
                }
                break;
            // When logged in, the avatar opens a single-image picker with camera, crop and
            // compression, and the pick comes back to the host activity under request code 188. A
            // logged-out user goes to the login screen instead.
            case R.id.user_icon:
                if (LoginUtils.isLoggedIn()) {
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(true)
                            .enableCrop(true)
                            .compress(true)
                            .hideBottomControls(true)
                            .freeStyleCropEnabled(true)
                            .showCropFrame(true)
                            .showCropGrid(true)
                            .rotateEnabled(false)
                            .scaleEnabled(true)
                            .circleDimmedLayer(false)
                            .isDragFrame(true)
                            .forResult(188);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // For a logged-in user, a tap on the nickname does nothing.
            case R.id.login_nickname_tv:
                if (!LoginUtils.isLoggedIn()) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The member link comes from preferences. When it is empty, MainActivity's member
            // center opens instead of an H5 page.
            case R.id.user_level_tv:
                String memberLink = PreferenceHelper.getString(context, "HuYing_UserInfo", "MemberLink");
                Log.d("MemberLink",memberLink);
                if (LoginUtils.isEmpty(memberLink)) {
                    MainActivity.openMemberCenter();
                } else {
                    openH5Page(memberLink, "会员中心");
                }
                break;
            // The four counter shortcuts all read links from the first entry of mySelfItems, so
            // while that list is empty these taps do nothing.
            case R.id.collect_count_ll:
                if (mySelfItems != null && mySelfItems.size() > 0) {
                    openH5Page(mySelfItems.get(0).getGoods_collection_link(), "收藏");
                }
                break;
            case R.id.attention_count_ll:
                if (mySelfItems != null && mySelfItems.size() > 0) {
                    openH5Page(mySelfItems.get(0).getSeller_collection_link(), "关注");
                }
                break;
            case R.id.footprint_count_ll:
                if (mySelfItems != null && mySelfItems.size() > 0) {
                    openH5Page(mySelfItems.get(0).getUser_histroy_link(), "足迹");
                }
                break;
            case R.id.coupon_count_ll:
                if (mySelfItems != null && mySelfItems.size() > 0) {
                    openH5Page(mySelfItems.get(0).getUser_Coupon_link(), "购物券");
                }
                break;
            // Uses index 0, which needs at least one entry. The payment to refund cases below need
            // a size above their index; for example, with three entries, payment and delivery open
            // but received, comment and refund do not.
            case R.id.all_order_tv:
                if (orderIcons != null && orderIcons.size() > 0) {
                    openH5Page(orderIcons.get(0).getO_Link(), orderIcons.get(0).getO_Name());
                }
                break;
            case R.id.payment_ll:
                if (orderIcons != null && orderIcons.size() > 1) {
                    openH5Page(orderIcons.get(1).getO_Link(), orderIcons.get(1).getO_Name());
                }
                break;
            case R.id.delivery_ll:
                if (orderIcons != null && orderIcons.size() > 2) {
                    openH5Page(orderIcons.get(2).getO_Link(), orderIcons.get(2).getO_Name());
                }
                break;
            case R.id.received_ll:
                if (orderIcons != null && orderIcons.size() > 3) {
                    openH5Page(orderIcons.get(3).getO_Link(), orderIcons.get(3).getO_Name());
                }
                break;
            case R.id.comment_ll:
                if (orderIcons != null && orderIcons.size() > 4) {
                    openH5Page(orderIcons.get(4).getO_Link(), orderIcons.get(4).getO_Name());
                }
                break;
            case R.id.refund_ll:
                if (orderIcons != null && orderIcons.size() > 5) {
                    openH5Page(orderIcons.get(5).getO_Link(), orderIcons.get(5).getO_Name());
                }
                break;
            // Any exception, such as a missing clipboard service, is caught and ignored, so a
            // failed copy shows no toast and raises no error.
            case R.id.psd_copy_tv:
                try {
                    ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip carries the label "psd" and the current text of tyep_tv at the
                    // moment of the tap.
                    ClipData clipData = ClipData.newPlainText("psd", tyep_tv.getText().toString());
                    clip.setPrimaryClip(clipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                
                }
                break;
        }
    }
    
    /**
     * IsUrl true tells H5PageActivity that UrlAddress holds a page address. CanPullDown is set
     * true for every page opened here.
     */
    private void openH5Page(String url, String title) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", true);
        startActivity(intent);
    }
    
    /**
     * Sends an Action extra instead of a URL and does not set IsUrl. Title and CanPullDown are
     * passed the same way as in openH5Page.
     */
    private void openH5Action(String action, String title) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", true);
        startActivity(intent);
    }
    
    // Flattens the service groups into each group's title followed by rows of up to four items
    private static List groupServiceData(List<MyslefMyserviceModel.DataBeanX> list) {
        // A null or empty input gives a new empty list. A group with no items adds only its title,
        // because the inner loop does not run.
        if (list != null && list.size() > 0) {
            List<Object> result = new ArrayList<>();
            for (int groupIndex = 0; groupIndex < list.size(); groupIndex++) {
                MyslefMyserviceModel.DataBeanX group = list.get(groupIndex);
                result.add(group.getT_Name());
                // Steps through each group's items four at a time, and each step adds one row to
                // the result right after the group title.
                for (int start = 0; start < group.getData().size(); start += 4) {
                    Log.d("myselfdata", "数据：" + start);
                    List<MyslefMyserviceModel.DataBeanX.DataBean> row = new ArrayList<>();
                    List<MyslefMyserviceModel.DataBeanX.DataBean> items = group.getData();
                    // Runs on every step and marks the group's final item, so the last item in the
                    // last row carries the is_last flag.
                    items.get(items.size() - 1).setIs_last(true);
                    if (start < items.size()) {
                        // A group with fewer than four items makes a single row of all of them.
                        // For example, with size 3, remaining is 3 - 1 - 0 = 2, so the row gets
                        // items 0, 1 and 2.
                        if (start < 4 && items.size() < 4) {
                            int remaining = items.size() - 1 - start;
                            if (remaining == 0) {
                                row.add(items.get(0));
                            }
                            if (remaining == 1) {
                                row.add(items.get(0));
                                row.add(items.get(start + 1));
                            }
                            if (remaining == 2) {
                                row.add(items.get(0));
                                row.add(items.get(start + 1));
                                row.add(items.get(start + 2));
                            }
                            if (remaining == 3) {
                                row.add(items.get(0));
                                row.add(items.get(start + 1));
                                row.add(items.get(start + 2));
                                row.add(items.get(start + 3));
                            }
                        } else if (start > 3 && items.size() - 1 - start < 4) {
                            // This is the tail of a larger group: remaining is how many items
                            // follow start. For size 6 at start 4, remaining is 6 - 1 - 4 = 1, so
                            // the row gets items 4 and 5.
                            int remaining = items.size() - 1 - start;
                            if (remaining == 0) {
                                row.add(items.get(start));
                            }
                            if (remaining == 1) {
                                row.add(items.get(start));
                                row.add(items.get(start + 1));
                            }
                            if (remaining == 2) {
                                row.add(items.get(start));
                                row.add(items.get(start + 1));
                                row.add(items.get(start + 2));
                            }
                            if (remaining == 3) {
                                row.add(items.get(start));
                                row.add(items.get(start + 1));
                                row.add(items.get(start + 2));
                                row.add(items.get(start + 3));
                            }
                        } else {
                            // A full row of four. For size 9, start 0 takes items 0 to 3 and start
                            // 4 takes 4 to 7, because remaining there is 4, which is not below 4.
                            // Start 8 then has remaining 0 and takes item 8 alone.
                            row.add(items.get(start));
                            row.add(items.get(start + 1));
                            row.add(items.get(start + 2));
                            row.add(items.get(start + 3));
                        }
                    }
                    // The row is added even if it is empty, so each step adds exactly one row.
                    result.add(row);
                }
            }
            return result;
        }
        return new ArrayList<>();
    }
    
    /**
     * Profile link entries; only the first one is read, by the four counter shortcuts in
     * onViewClicked.
     */
    List<MySelfModel.DataBean> mySelfItems = new ArrayList<>();
    
    @Override
    public void onDestroy() {
        // The base class is torn down first, and then this fragment is passed to EventBus.
        super.onDestroy();
        EventBus.getDefault().b(this);
    }
    
    
}
