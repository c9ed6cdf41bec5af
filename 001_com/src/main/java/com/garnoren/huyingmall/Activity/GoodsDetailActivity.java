/*
 * Shows one product's detail page. init reads the product id and a cart-hiding flag from the
 * launching Intent. initListeners then posts a goods_info request and fills the banner, price,
 * shop header, HTML description, horizontal recommendation list and favourite icon from the first
 * record returned. goodsList keeps that reply; the option popup, help, share and seller actions
 * read its first element and are guarded on it holding one. isCollected holds the favourite state,
 * which the collect and uncollect requests change only when they succeed.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.util.prefs.PreferenceUtils;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Adapter.RecommendAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.GoodsDetailModel;
import com.garnoren.huyingmall.PopupWindows.AddressSendPopup;
import com.garnoren.huyingmall.PopupWindows.ColorSelectPopup;
import com.garnoren.huyingmall.PopupWindows.DescriptionPopup;
import com.garnoren.huyingmall.PopupWindows.FreightPopup;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.View.BannerIndexImageLoader;
import com.garnoren.huyingmall.net.HttpCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.banner_detail)
    Banner bannerDetail;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_remark)
    TextView tvGoodsRemark;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_goods_score)
    TextView tvGoodsScore;
    @BindView(R.id.vb_goods_detail)
    WebView vbGoodsDetail;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.tv_select_color)
    TextView tvSelectColor;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_remark)
    RelativeLayout llRemark;
    @BindView(R.id.rl_select_color)
    RelativeLayout rlSelectColor;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_no_freight)
    TextView tvNoFreight;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_remark1)
    TextView tvRemark1;
    @BindView(R.id.rl_freight)
    RelativeLayout rlFreight;
    @BindView(R.id.tv_join_shop_car)
    TextView tvJoinShopCar;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;

    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_join_shop_car)
    LinearLayout llJoinShopCar;


    private AddressSendPopup addressPopup;
    private FreightPopup freightPopup;
    private DescriptionPopup remarkPopup;
    private ColorSelectPopup colorSelectPopup;
    @BindView(R.id.ll_back_home)
    LinearLayout llBackHome;
    @BindView(R.id.ll_buy_now)
    LinearLayout llBuyNow;
    @BindView(R.id.ll_bottom_option)
    LinearLayout llBottomOption;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    /**
     * Created on the first "more" tap and reused afterwards, so its size, background and touch
     * settings are applied only once.
     */
    private PopupWindow morePopup;

    private RecommendAdapter recommendAdapter;

    /**
     * Always sends HiddenJoinShoppingCar as "0", so init shows the option bar for pages opened
     * this way.
     */
    public static void start2(Context context, String goodsId, boolean is_live) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("GoodsId", goodsId);
        intent.putExtra("HiddenJoinShoppingCar", "0");
        intent.putExtra("is_live", is_live);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task, this page
     * included, instead of stacking a second home screen on top.
     */
    private void navigateToHome() {
        Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Runs the product request; it relies on init having already stored goodsId, otherwise the
     * request carries the empty default.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        // The request sends the method name, the product id and the saved user token; the reply's
        // Iscollection field is read further down to set the favourite icon.
        Map map = new HashMap();
        map.put("method", "goods_info");
        map.put("S_Id", goodsId);
        map.put("user_token", PreferenceUtils.get(this, "UserToken"));
        HttpPostUtils.post2("goods_info", "https://api.mall.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                GoodsDetailModel model = JSON.parseObject(json, GoodsDetailModel.class);
                // Clearing first means a repeated reply replaces the list instead of appending a
                // second copy of the product.
                goodsList.clear();
                goodsList.addAll(model.getData());
                // An empty data array returns before any view is touched, so the page keeps its
                // layout defaults.
                if (goodsList.isEmpty()) return;
                GoodsDetailModel.DataBean bean = goodsList.get(0);
                // Only non-empty image fields are kept, in order 1 to 5; for example, if only Img1
                // and Img3 are set, the banner gets two pages.
                List list = new ArrayList();
                if (!bean.getS_Img1().isEmpty()) {
                    list.add(bean.getS_Img1());
                }
                if (!bean.getS_Img2().isEmpty()) {
                    list.add(bean.getS_Img2());
                }
                if (!bean.getS_Img3().isEmpty()) {
                    list.add(bean.getS_Img3());
                }
                if (!bean.getS_Img4().isEmpty()) {
                    list.add(bean.getS_Img4());
                }
                if (!bean.getS_Img5().isEmpty()) {
                    list.add(bean.getS_Img5());
                }
                //设置banner样式
                bannerDetail.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置图片加载器
                bannerDetail.setImageLoader(new BannerIndexImageLoader());
                //设置图片集合
                bannerDetail.setImages(list);
                //设置banner动画效果
                bannerDetail.setBannerAnimation(Transformer.Stack);
                //设置自动轮播
                bannerDetail.setDelayTime(3000);
                // Together with the 3000 ms delay above, the banner advances on its own every
                // three seconds.
                bannerDetail.isAutoPlay(true);
                //设置指示器位置（当banner模式中有指示器时）
                bannerDetail.setIndicatorGravity(BannerConfig.CENTER);

                bannerDetail.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                });
                //banner设置方法全部调用完毕时最后调用
                bannerDetail.start();
                tvPrice.setText(bean.getS_Money_XJ());
                // The bonus line is hidden for an empty value, "0" or "0.00"; any other value is
                // shown as a gift of contribution points.
                if (bean.getBonus().isEmpty() || bean.getBonus().equals("0") || bean.getBonus().equals("0.00")) {
                    tvOldPrice.setVisibility(View.GONE);
                } else {
                    try {
                        // The bonus is truncated, not rounded: "12.50" parses to 12.5 and is cast
                        // to 12. Text that will not parse drops to the catch, which shows it
                        // unchanged.
                        String d = String.valueOf((int) Double.parseDouble(bean.getBonus()));
                        tvOldPrice.setText("赠" + d + "贡献值");
                    } catch (Exception ex) {
                        tvOldPrice.setText("赠" + bean.getBonus() + "贡献值");
                    }
                }
                tvGoodsName.setText(bean.getS_Name());
                tvGoodsRemark.setText(bean.getS_Remark());
                // Loading with the application context ties the Glide request to the application's
                // lifecycle instead of this activity's.
                Glide.with(getApplicationContext()).load(bean.getSHeadImg()).into(ivAvatar);
                tvShopName.setText(bean.getSeller());
                tvGoodsScore.setText("店铺评分:" + bean.getSScore());
                // Blank content is replaced by a short "no data" text, which goes through the same
                // HTML wrapper so both cases load the same way.
                if (!AppUtils.isNullOrBlank(bean.getS_Content())) {
                    vbGoodsDetail.loadDataWithBaseURL(null, AppUtils.fitImagesInHtml(bean.getS_Content()), "text/html", "utf-8", null);
                } else {
                    vbGoodsDetail.loadDataWithBaseURL(null, AppUtils.fitImagesInHtml("暂无数据"), "text/html", "utf-8", null);
                }

                LinearLayoutManager manager = new LinearLayoutManager(GoodsDetailActivity.this);
                // A new adapter is built for each successful reply, and the list scrolls
                // horizontally.
                recommendAdapter = new RecommendAdapter(GoodsDetailActivity.this, bean.getItem_data());
                //设置布局管理器
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvRecommend.setLayoutManager(manager);
                //设置适配器
                rvRecommend.setAdapter(recommendAdapter);

                // "1" means the product is already a favourite. The icon and isCollected are set
                // together so the next ll_collect tap sends the matching request.
                if (goodsList.get(0).getIscollection().equals("1")) {
                    ivCollect.setImageResource(R.mipmap.star_seleced);
                    isCollected = true;
                } else {
                    ivCollect.setImageResource(R.mipmap.icon_sc);
                    isCollected = false;
                }
            }

            @Override
            public void onFailure(String what, String msg) {
                // On failure the server message is shown and the page closes, because it has
                // nothing to display.
                AppUtils.showToast(msg);
                finish();
            }
        });
    }

    /**
     * Filled only by the goods_info reply; each reader uses element 0.
     */
    private List<GoodsDetailModel.DataBean> goodsList = new ArrayList<>();
    /**
     * Stays "" until init copies the Intent extra; every product request sends it as S_Id.
     */
    private String goodsId = "";
    private String hiddenJoinShopCar = "";

    /**
     * Sets up the page before any data arrives. wxApi is created here because shareToWechat calls
     * it later without a null check.
     */
    @Override
    public void init() {
        super.init();
        wxApi = WXAPIFactory.createWXAPI(this, WX_APPID);
        ActivityStack.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        StatusBarUtils.setStatusBarDarkMode(this, false);

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("GoodsId");
        hiddenJoinShopCar = intent.getStringExtra("HiddenJoinShoppingCar");//是否隐藏加入购物车
        // A null or blank flag leaves both views as the layout defines them. "1" hides the cart
        // button and the option bar, and any other value, such as start2's "0", shows the option
        // bar.
        if (!AppUtils.isNullOrBlank(hiddenJoinShopCar)) {
            if (hiddenJoinShopCar.equals("1")) {
                tvJoinShopCar.setVisibility(View.GONE);
                llOption.setVisibility(View.GONE);
            }else {
                llOption.setVisibility(View.VISIBLE);
            }
        }

        setupScrollListener();

        // At this point isCollected still holds its initial false, so the outline icon shows until
        // the goods_info reply sets the real state.
        if (isCollected) {
            ivCollect.setImageResource(R.mipmap.star_seleced);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_sc);
        }
    }

    /**
     * Shows the back-home entry only on wide screens. The value is width minus two thirds of
     * width, which is one third: a 1080 px screen gives 360.0, and that is compared with
     * AppUtils.dp2px of 130.
     */
    public void updateBackHomeVisibility(){
        // 获取屏幕宽度（像素）
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // 计算 1/3 的宽度（像素）
        double oneThirdWidth = width - (2.0 / 3) * width;
        if (oneThirdWidth > AppUtils.dp2px(this, 130.0F)) {
            llBackHome.setVisibility(View.VISIBLE);
        }else {
            llBackHome.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the top bar between a transparent style and an opaque style as the page scrolls,
     * with a threshold of AppUtils.dp2px of 200.
     */
    private void setupScrollListener() {
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int viewVisibleHeight = v.getMeasuredHeight();//可见的View高度
                int viewTotalHeight = v.getChildAt(0).getMeasuredHeight();//全部View高度
                // Reaching the very top always restores the transparent bar, round icons and dark
                // status-bar mode, whichever way the scroll was going.
                if (scrollY == 0) {
                    rlTopBar.setBackgroundColor(getResources().getColor(R.color.c_00FFFFFF));
                    ivBack.setImageResource(R.mipmap.round_left_arrow);
                    ivMore.setImageResource(R.mipmap.round_more);
                    StatusBarUtils.setStatusBarDarkMode(GoodsDetailActivity.this, true);
                }
                // The opaque style is applied only while scrolling down past the threshold, and
                // the transparent style only while scrolling up below it. Scrolling down below the
                // threshold, or up above it, changes nothing, so the bar keeps its last style in
                // that band.
                if (scrollY > oldScrollY) {
                    if (scrollY > (AppUtils.dp2px(GoodsDetailActivity.this, 200.0F))) {
                        rlTopBar.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));
                        ivBack.setImageResource(R.mipmap.left_arrow_icon);
                        ivMore.setImageResource(R.mipmap.more_icon);
                        StatusBarUtils.setStatusBarColor2(GoodsDetailActivity.this, getResources().getColor(R.color.c_f2f2f2));
                    }
                } else if (scrollY < (AppUtils.dp2px(GoodsDetailActivity.this, 200.0F))) {

                    rlTopBar.setBackgroundColor(getResources().getColor(R.color.c_00FFFFFF));
                    ivBack.setImageResource(R.mipmap.round_left_arrow);
                    ivMore.setImageResource(R.mipmap.round_more);
                    StatusBarUtils.setStatusBarDarkMode(GoodsDetailActivity.this, true);
                }
            }
        });

    }

    /**
     * isAdd is false for the cart button and true for buy-now and the option row; the popup is
     * built only once goodsList holds the product.
     */
    private void showColorSelectPopup(boolean isAdd) {
        Rect localRect = new Rect();
        GoodsDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        // h minus the visible frame's bottom is the height of the window hidden at the bottom, for
        // example 2340 - 2214 = 126. Using it as the y offset with BOTTOM gravity keeps the popup
        // above that area.
        int h = GoodsDetailActivity.this.getWindow().getDecorView().getHeight();
        if (goodsList != null && goodsList.size() > 0) {
            colorSelectPopup = new ColorSelectPopup(isAdd, GoodsDetailActivity.this, GoodsDetailActivity.this, goodsList, goodsId, false);
            colorSelectPopup.setSelectListener(new ColorSelectPopup.ColorSelectListener() {
                @Override
                public void onSelected(String str) {
                    // Writes the text of the chosen option into the option row.
                    tvSelectColor.setText(str);
                }
            });
            colorSelectPopup.showAtLocation(GoodsDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, h - localRect.bottom);
            colorSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Sets the window alpha back to fully opaque when the popup is dismissed.
                    WindowManager.LayoutParams lp = GoodsDetailActivity.this.getWindow().getAttributes();
                    lp.alpha = 1f;
                    GoodsDetailActivity.this.getWindow().setAttributes(lp);
                }
            });
        }
    }

    private IWXAPI wxApi;

    /**
     * Makes a transaction tag from the type followed by the current millisecond clock; a null type
     * gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void showMorePopup(View v) {
        // The layout is inflated on every call, but after the first call the popup's existing
        // content view is used instead. The listeners below are then bound again on that same
        // view.
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.popup_goods_detail_more, llMore, false);
        //创建popWindow
        if (morePopup == null) {
            // The popup is 100 dp wide, as tall as its content, and focusable.
            morePopup = new PopupWindow(contentView, AppUtils.dp2px(this, 100.0F), WindowManager.LayoutParams.WRAP_CONTENT, true);
            //设置popup背景
            morePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            //popupWindow消失监听方法
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            morePopup.setOutsideTouchable(true);
            morePopup.setTouchable(true);
        } else {
            contentView = morePopup.getContentView();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 在v的下边和左边 对齐显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            morePopup.showAsDropDown(v);
            morePopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - v.getWidth(), location[1] - AppUtils.dp2px(this, 14.0F));
        }

        //处理 popWindow 显示内容
        LinearLayout llHome = contentView.findViewById(R.id.ll_home_page);
        LinearLayout llHelp = contentView.findViewById(R.id.ll_help);
        LinearLayout llShare = contentView.findViewById(R.id.ll_share);
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                navigateToHome();
            }
        });

        llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                // The help link comes from the loaded product, so nothing opens before goods_info
                // has replied.
                if (goodsList.size() > 0) {
                    GoodsDetailModel.DataBean dataBean = goodsList.get(0);
                    openH5Page(dataBean.getHelp_link(), "帮助", true);
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a signed-in user: the share link carries goodsId and the stored
                // UserID, and the title is the product name.
                if (AppUtils.isLoggedIn()) {
                    if (goodsList.isEmpty()) return;
                    String url = "http://download.mall.example/commodity.html?sno=" + goodsId + "&m=" + PreferenceUtils.get(getApplicationContext(), "UserID");
                    String title = goodsList.get(0).getS_Name();
                    showShareDialog(url, title);
                } else {
                    AppUtils.gotoLogin(GoodsDetailActivity.this, true);
                }
            }
        });
    }

    /**
     * The WeChat target scene: 0 sends to a chat and 1 posts to Moments. The dialog buttons set it
     * just before calling shareToWechat, which copies it into req.scene.
     */
    private int shareScene = 0;

    /**
     * Builds a two-button dialog. Each button sets shareScene, sends the share, then dismisses the
     * dialog.
     */
    private void showShareDialog(final String url, final String title) {
        View view = LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.view_share, null);
        LinearLayout llWeChat = view.findViewById(R.id.ll_wechat);
        LinearLayout llWeChatMoments = view.findViewById(R.id.ll_wechatm);
        final AlertDialog dialog = new AlertDialog.Builder(GoodsDetailActivity.this).create();
        dialog.setTitle("分享");
        dialog.setView(view);
        dialog.show();

        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScene = 0;
                shareToWechat(url, title);
                dialog.dismiss();
            }
        });

        llWeChatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScene = 1;
                shareToWechat(url, title);
                dialog.dismiss();
            }
        });
    }

    /**
     * The app id passed to WXAPIFactory when wxApi is created in init.
     */
    private final static String WX_APPID = "YOUR_WX_APP_ID";

    /**
     * An empty URL or title returns silently, and a missing WeChat app gives an install prompt.
     * Otherwise the app's supported API level is compared with a fixed threshold: at or above it a
     * web-page message is sent, and below it only a toast appears.
     */
    public void shareToWechat(String webPageUrl, String webPageTitle) {
        if (webPageUrl.isEmpty() || webPageTitle.isEmpty()) {
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            AppUtils.showToast("请先安装微信！");
            return;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x21020001) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webPageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = webPageTitle;
            // No thumbnail bytes are attached, so the message carries only the link and the title.
            msg.thumbData = null;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = shareScene;
            wxApi.sendReq(req);
        } else {
            AppUtils.showToast("该微信版本不支持分享朋友圈！");
        }
    }

    /**
     * Posts goods_uncollection for this product. Only a successful reply clears the icon and
     * isCollected; a failure is ignored and leaves the favourite state as it was.
     */
    private void cancelCollect() {
        Map map = new HashMap();
        map.put("method","goods_uncollection");
        map.put("S_Id",goodsId);
        map.put("user_token",PreferenceUtils.get(this,"UserToken"));
        HttpPostUtils.post2("cancelCollectionGoods", "https://api.mall.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                ivCollect.setImageResource(R.mipmap.icon_sc);
                AppUtils.showToast("取消收藏成功！");
                isCollected = false;
            }

            @Override
            public void onFailure(String what, String msg) {

            }
        });
    }

    /**
     * Mirror of cancelCollect with goods_collection; only success sets the filled icon and
     * isCollected to true.
     */
    private void collectGoods(){
        Map map = new HashMap();
        map.put("method","goods_collection");
        map.put("S_Id",goodsId);
        map.put("user_token",PreferenceUtils.get(this,"UserToken"));
        HttpPostUtils.post2("collectionGoods", "https://api.mall.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(String what, String json) {
                ivCollect.setImageResource(R.mipmap.star_seleced);
                AppUtils.showToast("收藏成功！");
                isCollected = true;
            }

            @Override
            public void onFailure(String what, String msg) {

            }
        });
    }

    /**
     * ButterKnife binds these numeric ids to this handler, and the switch dispatches on the
     * clicked view's id.
     */
    @Override
    @OnClick({2131299410, 2131299375, 2131299391, 2131298497, 2131299414, 2131299453, 2131297159, 2131298485,
            2131298432, 2131298470, 2131298453, 2131300082, 2131298447})
    public void onClick(View v) {
        // The visible frame and decor height are measured once here for the three bottom popups
        // below, using the same offset rule as showColorSelectPopup.
        Rect localRect = new Rect();
        GoodsDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        int h = GoodsDetailActivity.this.getWindow().getDecorView().getHeight();

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_more:
                showMorePopup(ivMore);
                break;
            case R.id.tv_join_shop_car:
                showColorSelectPopup(false);
                break;
            case R.id.ll_buy_now:
                showColorSelectPopup(true);
                break;
            case R.id.rl_select_color:
                showColorSelectPopup(true);
                break;
            case R.id.ll_remark:
                // The description, address and freight popups are rebuilt on every tap, and their
                // selection callbacks do nothing.
                remarkPopup = new DescriptionPopup(GoodsDetailActivity.this, new DescriptionPopup.DescriptionListener() {
                    @Override
                    public void onSelected() {
                    }
                });
                remarkPopup.showAtLocation(GoodsDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, h - localRect.bottom);
                break;
            case R.id.rl_address:
                addressPopup = new AddressSendPopup(GoodsDetailActivity.this, new AddressSendPopup.AddressSendListener() {
                    @Override
                    public void onSelected() {
                    }
                });
                addressPopup.showAtLocation(GoodsDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, h - localRect.bottom);
                break;
            case R.id.rl_freight:
                freightPopup = new FreightPopup(GoodsDetailActivity.this, new FreightPopup.FreightListener() {
                    @Override
                    public void onSelected() {
                    }
                });
                freightPopup.showAtLocation(GoodsDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, h - localRect.bottom);
                break;
            case R.id.ll_back_home:
                navigateToHome();
                break;
            case R.id.ll_join_shop_car:
                // This case opens the seller's home page, titled with the seller name, once the
                // product has loaded.
                if (isListNotEmpty(goodsList)) {
                    openH5Page(goodsList.get(0).getSeller_home(), goodsList.get(0).getSeller(), true);
                }
                break;
            case R.id.ll_collect:
                // A signed-in user toggles between cancel and collect based on isCollected; anyone
                // else is sent to login.
                if (AppUtils.isLoggedIn()) {
                    if (isCollected) {
                        cancelCollect();
                    } else {
                        collectGoods();
                    }
                }else {
                    AppUtils.gotoLogin(this,true);
                }
                break;
        }
    }

    /**
     * The current favourite state. It decides which request ll_collect sends and is changed by the
     * goods_info reply, collectGoods and cancelCollect.
     */
    private boolean isCollected = false;

    /**
     * 打开网页
     *
     * @param url         地址
     * @param title       标题
     * @param canPullDown 是否可以下拉
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        // Hands the link, title and pull-down flag to H5PageActivity as extras; IsUrl is always
        // true here.
        Intent intent = new Intent(GoodsDetailActivity.this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

}
