/*
 * Runs the order form: it takes the selected goods, their total price and the buy type from the
 * launching intent and shows them. It then asks the server for the user's first delivery address
 * and usable credits. An event posted from the address page can replace the address, and a popup
 * sets whether credits are taken off the shown total. Submitting posts either the cart ids or the
 * single item, plus the address id and credit flag. A non-empty reply opens its settlement URL in
 * H5PageActivity and closes this screen.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Adapter.SubmitOrderGoodsListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.net.HttpCallback;
import com.garnoren.huyingmall.Model.CanUseCreditsListData;
import com.garnoren.huyingmall.Model.CanUseCreditsListModel;
import com.garnoren.huyingmall.Model.DeliveryAddressListData;
import com.garnoren.huyingmall.Model.DeliveryAddressListModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshDeliveryAddress;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.Model.SubmitOrderListData;
import com.garnoren.huyingmall.Model.SubmitOrderListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.View.UseCreditsPW;

import app.common.util.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写订单页面
 */
public class SubmitOrderActivity extends BaseActivity {

    /**
     * The ButterKnife binding assigns these views by id; top_left_iv, ll_select_address,
     * ll_use_credits and tv_submit_order also send their clicks to onClick.
     */
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name_phone)
    TextView tvNamePhone;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @BindView(R.id.ll_select_address)
    LinearLayout llSelectAddress;
    @BindView(R.id.tv_can_use_credits)
    TextView tvCanUseCredits;
    @BindView(R.id.tv_use_credits)
    TextView tvUseCredits;
    @BindView(R.id.ll_use_credits)
    LinearLayout llUseCredits;

    private ACProgressFlower progressDialog;

    private SubmitOrderGoodsListAdapter goodsAdapter;

    /**
     * Both are created in initCreditsDialog; onClick relabels useCreditsRadio each time the popup
     * opens, so the label follows the latest credits reply.
     */
    private UseCreditsPW creditsDialog;
    private RadioButton useCreditsRadio;

    /**
     * init replaces this list with the intent extra, and cartIdList is then built from it one id
     * per item in the same order.
     */
    private List<ShoppingCarGoodsListData> goodsList = new ArrayList<>();
    private List<String> cartIdList = new ArrayList<>();

    private double goodsTotalPrice;  //商品总价
    private String addressId;  //收货地址ID
    /**
     * A value of 1 sends the joined cart ids; any other value, including the -1 default when the
     * extra is absent, sends only the first item's id, spec and quantity.
     */
    private int buyType;   //购买方式，1：购物车结算
    /**
     * This value is sent as isJF on submit and is changed only by the popup's confirm button.
     */
    private String useCreditsFlag = "0";   //是否使用积分，1：是，0：否
    /**
     * Taken from the first entry of the credits reply; it is used as both the amount and the count
     * in the radio label and as the deduction on confirm.
     */
    private String creditsAvailable; //可用积分

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void init() {
        super.init();
        topLeftIv.setVisibility(View.VISIBLE);
        topCenterTv.setText("填写订单");

        goodsList = (List<ShoppingCarGoodsListData>) getIntent().getSerializableExtra("SelectedGoodsList");
        goodsTotalPrice = getIntent().getDoubleExtra("SelectedGoodsListTotalPrice", 0);
        buyType = getIntent().getIntExtra("BuyType", -1);

        // Registered here and unregistered in onDestroy, so address events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        progressDialog = createProgressDialog();

        initGoodsList();

        // loadCanUseCredits and submitOrder both read cartIdList, so it must be filled before
        // either request is sent.
        for (int i = 0; i < goodsList.size(); i++) {
            cartIdList.add(goodsList.get(i).getCarId());
        }

        initCreditsDialog();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Both requests run on their own callbacks with no fixed order, and each one updates only
        // its own views.
        loadDeliveryAddress();
        loadCanUseCredits();
    }

    @OnClick({R.id.top_left_iv, R.id.ll_select_address, R.id.ll_use_credits, R.id.tv_submit_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.ll_select_address:
                openH5Page("http://web.shop.example/main/my-addres.aspx", "收货地址", true);
                break;
            case R.id.ll_use_credits:
                // Example: if creditsAvailable is "12", the label reads 抵扣￥12 使用12积分.
                useCreditsRadio.setText("抵扣￥" + creditsAvailable + " 使用" + creditsAvailable + "积分");
                creditsDialog.showPopupWindow();
                break;
            case R.id.tv_submit_order:
                // addressId comes from loadDeliveryAddress or from an address event; while it is
                // blank the order cannot be submitted.
                if (AppUtils.isNullOrBlank(addressId)) {
                    AppUtils.showToast("请选择收货地址");
                } else {
                    // Both callbacks in submitOrder dismiss this dialog.
                    progressDialog.show();
                    submitOrder();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent_RefreshDeliveryAddress message) {
        // addressId is overwritten even when blank, so a blank event clears the selection and
        // blocks submission while the old address labels stay on screen.
        addressId = message.getAddressId();
        if (!AppUtils.isNullOrBlank(addressId)) {
            tvAddress.setText(message.getAddress());
            tvNamePhone.setText(message.getName()+" "+message.getPhone());
        }
    }

    /**
     * 清空购物车
     */
    private void clearCart() {
        // Posts user_cart_clear with the stored token and does nothing with either outcome.
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("method", "user_cart_clear");
        mapRequest.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));

        HttpPostUtils.post2("clearShoppingCar", "https://api.shop.example/goods.ashx",
                mapRequest, new HttpCallback() {
                    @Override
                    public void onSuccess(String what, String response) {

                    }

                    @Override
                    public void onFailure(String what, String error) {

                    }
                });
    }

    /**
     * 可用积分
     */
    private void loadCanUseCredits() {
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("method", "QtyJiFen");
        mapRequest.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        mapRequest.put("cType", buyType);

        // Cart mode example: ids ["11","12"] print as "[11, 12]", and stripping the brackets and
        // spaces gives "11,12"; spec is empty and quantity is 0.
        if (buyType == 1) {
            mapRequest.put("cId_list", String.valueOf(cartIdList).replace("[", "").replace("]", "").replace(" ", ""));
            mapRequest.put("guige", "");
            mapRequest.put("sNum", 0);
        } else {
            // Single-item mode reads only the first entry, so goodsList must hold at least one
            // item.
            ShoppingCarGoodsListData goodsData = goodsList.get(0);
            mapRequest.put("cId_list", goodsData.getcSid());
            mapRequest.put("guige", goodsData.getcGuige_info());
            mapRequest.put("sNum", goodsData.getcQuantity());
        }

        HttpPostUtils.post2("getCanUseCredits", "https://api.shop.example/orders.ashx",
                mapRequest, new HttpCallback() {
                    @Override
                    public void onSuccess(String what, String response) {
                        CanUseCreditsListModel model = JSON.parseObject(response, CanUseCreditsListModel.class);
                        List<CanUseCreditsListData> creditsList = model.getData();
                        // Only the first entry is read; an empty list leaves both the balance
                        // label and creditsAvailable as they were.
                        if (isListNotEmpty(creditsList)) {
                            tvCanUseCredits.setText("积分（共"+creditsList.get(0).getUserBlance()+"）");
                            creditsAvailable = creditsList.get(0).getCanUse();
                        }
                    }

                    @Override
                    public void onFailure(String what, String error) {
                        AppUtils.showToast(error);
                    }
                });
    }

    /**
     * 加载收货地址
     */
    private void loadDeliveryAddress() {
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("method", "userAddress");
        mapRequest.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));

        HttpPostUtils.post2("getDeliveryAddress", "https://api.shop.example/orders.ashx",
                mapRequest, new HttpCallback() {
                    @Override
                    public void onSuccess(String what, String response) {
                        DeliveryAddressListModel model = JSON.parseObject(response, DeliveryAddressListModel.class);
                        List<DeliveryAddressListData> addressList = model.getData();
                        // The first address in the reply becomes the default; an empty list leaves
                        // addressId unset, so submitting shows the select-address toast.
                        if (isListNotEmpty(addressList)) {
                            DeliveryAddressListData data = addressList.get(0);
                            addressId = data.getId();
                            tvAddress.setText(data.getU_address());
                            tvNamePhone.setText(data.getU_username() + " " + data.getU_usertel());
                        }
                    }

                    @Override
                    public void onFailure(String what, String error) {
                        AppUtils.showToast(error);
                    }
                });
    }

    /**
     * 初始化商品列表
     */
    private void initGoodsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvGoods.setLayoutManager(layoutManager);
        goodsAdapter = new SubmitOrderGoodsListAdapter(R.layout.item_submit_order_goods, goodsList);
        rvGoods.setAdapter(goodsAdapter);

        // The total starts equal to the goods total; the popup's confirm button rewrites it.
        tvGoodsPrice.setText("￥" + goodsTotalPrice);
        tvTotalPrice.setText(String.valueOf(goodsTotalPrice));
    }

    /**
     * 使用积分弹出框
     */
    private void initCreditsDialog() {
        creditsDialog = new UseCreditsPW(this);
        RadioButton notUseRadio = (RadioButton) creditsDialog.findViewById(R.id.rb_not_use);
        useCreditsRadio = (RadioButton) creditsDialog.findViewById(R.id.rb_use);
        TextView confirm = (TextView) creditsDialog.findViewById(R.id.tv_confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsDialog.dismiss();

                // The two radios are checked separately; if neither is checked, the label and flag
                // keep their old values, but the total below goes back to the full price.
                if (notUseRadio.isChecked()) {
                    tvUseCredits.setText("去选择");
                    useCreditsFlag = "0";
                }

                if (useCreditsRadio.isChecked()) {
                    tvUseCredits.setText("-￥ " + creditsAvailable);
                    useCreditsFlag = "1";
                }

                // 仅在选择使用积分时抵扣
                double deduction = useCreditsRadio.isChecked() ? AppUtils.parseDoubleOrZero(creditsAvailable) : 0;
                // Example: a goods total of 100.0 with credits "12.5" and use checked shows ￥87.5;
                // with not-use checked it shows ￥100.0.
                tvTotalPrice.setText("￥" + (goodsTotalPrice - deduction));
            }
        });
    }

    /**
     * 新建H5页面Activity
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        // Sends the url, title and pull-down switch as extras, with IsUrl set to true.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("method", "submitOrder");
        mapRequest.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        mapRequest.put("cType", buyType);

        // Uses the same two branches as loadCanUseCredits plus aId and isJF, so the credit query
        // and the order describe the same goods.
        if (buyType == 1) {
            mapRequest.put("cId_list", String.valueOf(cartIdList).replace("[", "").replace("]", "").replace(" ", ""));
            mapRequest.put("aId", addressId);
            mapRequest.put("guige", "");
            mapRequest.put("sNum", 0);
            mapRequest.put("isJF", useCreditsFlag);
        } else {
            ShoppingCarGoodsListData goodsData = goodsList.get(0);
            mapRequest.put("cId_list", goodsData.getcSid());
            mapRequest.put("aId", addressId);
            mapRequest.put("guige", goodsData.getcGuige_info());
            mapRequest.put("sNum", goodsData.getcQuantity());
            mapRequest.put("isJF", useCreditsFlag);
        }

        HttpPostUtils.post2("submitOrder", "https://api.shop.example/orders.ashx",
                mapRequest, new HttpCallback() {
                    @Override
                    public void onSuccess(String what, String response) {
                        // The dialog is dismissed before any parsing, so it is closed on every
                        // reply that reaches here.
                        progressDialog.dismiss();

                        SubmitOrderListModel model = JSON.parseObject(response, SubmitOrderListModel.class);
                        List<SubmitOrderListData> dataList = model.getData();
                        // An empty data list leaves the user on this screen with no message.
                        if (isListNotEmpty(dataList)) {  //提交订单成功
                            // The settlement page is started before finish, so it replaces this
                            // form on the back stack.
                            openH5Page(dataList.get(0).getSettlement(), "支付", false);  //打开支付页面
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String what, String error) {
                        progressDialog.dismiss();
                        AppUtils.showToast(error);
                    }
                });
    }
}
