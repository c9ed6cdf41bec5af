/*
 * Shows one filtered page set of the user's orders. initViews reads the order type, wires
 * pull-to-refresh and load-more, and builds the adapter. initData posts an order_list request for
 * the current page, and its callback either replaces or appends to orderList before buildItems
 * flattens it into header, goods and footer rows for MyOrderAdapter. The pageIndex and isRefresh
 * fields are shared state: the refresh listener, operateOrder and the EventBus handler set them
 * just before each initData call, and the callback reads them back. Adapter buttons open a confirm
 * popup whose confirmation calls operateOrder, which reloads from page one on success.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Adapter.MyOrderAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshOrderPage;
import com.garnoren.huyingmall.Model.MyOrderModel;
import com.garnoren.huyingmall.PopupWindows.PopOrderView;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.common.util.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.nodata_ll)
    LinearLayout nodata_ll;

    @BindView(R.id.order_rv)
    RecyclerView order_rv;

    /**
     * A value of 0 requests every state; any other value n is sent as state n-1 (see initData).
     */
    private int orderType;

    /**
     * Accumulates raw orders across pages. It is created in initAdapter, so initData's success
     * path depends on initAdapter having run first.
     */
    private List<MyOrderModel.DataBean> orderList;

    private MyOrderAdapter adapter;

    PopOrderView popOrderView;

    /**
     * The 1-based page that initData requests; reset to 1 on refresh and incremented on load-more.
     */
    private int pageIndex = 1;

    private void finishLoadMore(){
        refresh_layout.finishLoadMore();
    }

    /**
     * Tells the shared callback whether the pending request was a refresh (replace the data, end
     * the header animation) or a load-more (append, end the footer animation).
     */
    private boolean isRefresh = true;

    /**
     * Stores the type under the OrderType key, which initViews reads back from the arguments.
     */
    public static OrderFragment newInstance(int orderType) {
        Bundle args = new Bundle();
        args.putInt("OrderType", orderType);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens H5PageActivity on a URL rather than inline content (IsUrl true), with the given title
     * and pull-down flag.
     */
    private void openH5Page(String uri, String title, boolean canRefresh)
    {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", uri);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canRefresh);
        startActivity(intent);
    }

    private void finishRefresh(){
        refresh_layout.finishRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_order;
    }

    /**
     * The EventBus registration here pairs with the unregister in onDestroy. The arguments must
     * have been set, as newInstance does, because getArguments() is read without a null check.
     */
    @Override
    protected void initViews(View mParentView){
        super.initViews(mParentView);
        EventBus.getDefault().register(this);
        orderType = getArguments().getInt("OrderType");
        refresh_layout.setRefreshHeader(new ClassicsHeader(getContext()));

        refresh_layout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Both directions reuse initData; the flags set here decide how the response is merged.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                isRefresh = false;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh=true;
                pageIndex = 1;
                initData();
            }
        });

        initAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // Each call builds a fresh parameter map and reads the user token from preferences under
        // the UserToken key.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "order_list");
        params.put("pageindex", pageIndex);
        // Type 0 omits the state filter; for example, type 3 sends state 2.
        if (orderType != 0){
            params.put("state", orderType-1);
        }
        params.put("user_token", PreferenceUtils.get(getContext(), "UserToken"));
        HttpPostUtils.post2("getOrderList", "https://api.shop.example/orders.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String requestCode, String value) {
                // refresh_layout becomes null when the binding's unbind runs, so a response
                // arriving after the views are gone is dropped here before any view is touched.
                if (refresh_layout == null) return;
                Toast.makeText(getContext(), value, Toast.LENGTH_SHORT).show();
                if (isRefresh){
                    finishRefresh();
                }else {
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again. For example, if page 2 fails, pageIndex returns to 1 and
                    // the next swipe requests 2.
                    pageIndex--;
                    finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String requestCode, String value) {
                if (refresh_layout == null) return;
                MyOrderModel model = JSON.parseObject(value, MyOrderModel.class);
                List<MyOrderModel.DataBean> data = model.getData();
                // On refresh, a non-empty page replaces orderList. An empty or missing data list
                // switches to the no-data view and leaves orderList and the adapter as they were.
                if (isRefresh){
                    if (data != null && data.size() > 0){
                        order_rv.setVisibility(View.VISIBLE);
                        nodata_ll.setVisibility(View.GONE);
                        orderList.clear();
                        orderList.addAll(data);
                        adapter.replaceData(buildItems(orderList));
                    }else {
                        nodata_ll.setVisibility(View.VISIBLE);
                        order_rv.setVisibility(View.GONE);
                    }

                    finishRefresh();
                }else {
                    // Load-more appends, then rebuilds the adapter rows from the whole orderList
                    // rather than just the new page. An empty page changes nothing except ending
                    // the footer animation.
                    if (data!=null&&data.size()>0){
                        orderList.addAll(data);
                        adapter.replaceData(buildItems(orderList));
                    }else {
                        if (orderList.size()==0){

                        }else {

                        }
                    }
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * Flattens orders into the mixed row list the adapter draws. Each order becomes one
     * SellerHeader, then one GoodsItem per entry in item_data, then one OrderInfo carrying the
     * order totals and its buttons. For example, two orders with 3 and 1 goods yield 5 + 3 = 8
     * rows. An input that isListNotEmpty rejects returns an empty list.
     */
    public List<Object> buildItems(List<MyOrderModel.DataBean> datas) {
        List<Object> items = new ArrayList<>();
        if (isListNotEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                SellerHeader sellerHeader = new SellerHeader();
                sellerHeader.setGoodsName(datas.get(i).getO_sellerName());
                sellerHeader.setGoodsStatus(datas.get(i).getO_State());
                items.add(sellerHeader);
                List<MyOrderModel.DataBean.ItemDataBean> dataBean = datas.get(i).getItem_data();
                for (int j = 0; j < dataBean.size(); j ++) {
                    MyOrderModel.DataBean.ItemDataBean itemData = dataBean.get(j);
                    GoodsItem goodsItem = new GoodsItem();
                    goodsItem.setSId(itemData.getS_Id());
                    goodsItem.setSize(itemData.getO_Size());
                    goodsItem.setNum(itemData.getO_Num());
                    goodsItem.setMoney(itemData.getO_Money());
                    goodsItem.setPayMoney(itemData.getO_PayMoney());
                    goodsItem.setSName(itemData.getO_SName());
                    goodsItem.setSImg(itemData.getO_SImg());
                    items.add(goodsItem);
                }
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setAddTime(datas.get(i).getO_AddTime());
                orderInfo.setAllMoney(datas.get(i).getO_AllMoney());
                orderInfo.setOrderId(datas.get(i).getO_Id());
                orderInfo.setPayMoney(datas.get(i).getO_PayMoney());
                orderInfo.setState(datas.get(i).getO_State());
                orderInfo.setOrderInfo(datas.get(i).getOrder_info());
                // setOptions is called inside the loop with the same list, so an order with no
                // btn_data leaves options null rather than empty.
                List<OrderButton> orderButtonList = new ArrayList<>();
                for (int t = 0; t < datas.get(i).getBtn_data().size(); t ++) {
                    MyOrderModel.DataBean.BtnDataBean btnDataBean = datas.get(i).getBtn_data().get(t);
                    OrderButton orderButton = new OrderButton();
                    orderButton.setBtnName(btnDataBean.getbName());
                    orderButton.setBtnColor(btnDataBean.getbColor());
                    orderButton.setBtnUrl(btnDataBean.getbLink());
                    orderButtonList.add(orderButton);
                    orderInfo.setOptions(orderButtonList);
                }
                items.add(orderInfo);
            }
        } else {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     *提交订单操作（删除、完成或退货）
     */
    public void operateOrder(String orderId, String state, int type){
        // type selects the server method: 1 deletes, 2 confirms receipt, and 3 requests a refund;
        // any other value sends no method. All types share the request code delOnlineOrder.
        Map<String, Object> params = new HashMap<>();
        if (type == 1) {
            params.put("method", "delOnlineOrder");
        } else if (type == 2) {
            params.put("method", "finOnlineOrder");
        } else if (type == 3) {
            params.put("method", "tuiOnlineOrder");
        }
        params.put("user_token", PreferenceUtils.get(Application.getInstance(), "UserToken"));
        params.put("state", state);
        params.put("oId", orderId);
        HttpPostUtils.post2("delOnlineOrder", "https://api.shop.example/orders.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(String requestCode, String value) {
                if (refresh_layout == null) return;
                Toast.makeText(getContext(), value, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String requestCode, String value) {
                if (refresh_layout == null) return;
                // On success the list is reloaded from page one, so the rows reflect the server's
                // state after the operation.
                isRefresh = true;
                pageIndex = 1;
                initData();
            }
        });
    }

    /**
     * Called from initViews. It starts with an empty orderList, so buildItems returns no rows and
     * the adapter stays empty until the first initData succeeds.
     */
    public void initAdapter(){
        orderList = new ArrayList<>();
        adapter = new MyOrderAdapter(getActivity(), buildItems(orderList));
        // Every row action except order detail shows a PopOrderView anchored at the tapped view
        // and calls operateOrder only when the user confirms. popOrderView is overwritten each
        // time, so it holds only the latest popup.
        adapter.setListener(new MyOrderAdapter.MyOrderAdapterListener() {
            //删除订单
            @Override
            public void deleteOrder(String orderId, String state, View view) {
                popOrderView = new PopOrderView(getContext());
                popOrderView.setTitleAndContent("删除订单", "确认删除此订单？");
                popOrderView.setConfirmListener(new PopOrderView.ConfirmListener() {
                    @Override
                    public void confirm() {
                        operateOrder(orderId, state, 1);
                    }
                });
                popOrderView.show(view);
            }

            //退货
            @Override
            public void refund(String orderId, String state, View view) {
                popOrderView = new PopOrderView(getContext());
                popOrderView.setTitleAndContent("我要退货", "确定申请退货吗？");
                popOrderView.setConfirmListener(new PopOrderView.ConfirmListener() {
                    @Override
                    public void confirm() {
                        operateOrder(orderId, state, 3);
                    }
                });
                popOrderView.show(view);
            }

            //进入订单详情
            @Override
            public void showOrderDetail(String uri) {
                // An empty detail link is ignored; otherwise the page opens with pull-to-refresh
                // enabled.
                if (!uri.isEmpty()) {
                    openH5Page(uri, "订单详情", true);
                }
            }

            //确定收货
            @Override
            public void confirmOrder(String orderId, String state, View view) {
                popOrderView = new PopOrderView(getContext());
                popOrderView.setTitleAndContent("确认收货", "确定已收货吗？");
                popOrderView.setConfirmListener(new PopOrderView.ConfirmListener() {
                    @Override
                    public void confirm() {
                        operateOrder(orderId, state, 2);
                    }
                });
                popOrderView.show(view);
            }
        });
        //绑定适配器
        order_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        order_rv.setAdapter(adapter);
    }

    /**
     * Row model for the first row of an order: the seller name and the order state.
     */
    public static class SellerHeader {
        private String goodsName;
        private String goodsStatus;

        public SellerHeader() {
        }


        public String getGoodsName() {
            return this.goodsName;
        }

        public String getGoodsStatus() {
            return this.goodsStatus;
        }

        public void setGoodsName(String goods_name) {
            this.goodsName = goods_name;
        }

        public void setGoodsStatus(String goods_status) {
            this.goodsStatus = goods_status;
        }
    }

    /**
     * Row model for one purchased item in an order, copied field by field from ItemDataBean.
     */
    public static class GoodsItem {
        private double money;
        private int num;
        private double payMoney;
        private String sImg;
        private String sName;
        private String size;
        private String sId;

        public double getMoney() {
            return money;
        }

        public int getNum() {
            return num;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getSImg() {
            return sImg;
        }

        public String getSName() {
            return sName;
        }

        public String getSize() {
            return size;
        }

        public String getSId() {
            return sId;
        }

        public void setMoney(double o_Money) {
            this.money = o_Money;
        }

        public void setNum(int o_Num) {
            this.num = o_Num;
        }

        public void setPayMoney(double o_PayMoney) {
            this.payMoney = o_PayMoney;
        }

        public void setSImg(String o_SImg) {
            this.sImg = o_SImg;
        }

        public void setSName(String o_SName) {
            this.sName = o_SName;
        }

        public void setSize(String o_Size) {
            this.size = o_Size;
        }

        public void setSId(String s_Id) {
            this.sId = s_Id;
        }
    }

    /**
     * Row model that closes an order: totals, state, info text and the action buttons built from
     * btn_data.
     */
    public static class OrderInfo {
        private String addTime;
        private String allMoney;
        private String orderId;
        private String payMoney;
        private String state;
        private List<OrderButton> options;
        private String orderInfo;

        public String getAddTime() {
            return this.addTime;
        }

        public String getAllMoney() {
            return this.allMoney;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public String getPayMoney() {
            return this.payMoney;
        }

        public String getState() {
            return this.state;
        }

        public String getOrderInfo() {
            return this.orderInfo;
        }

        public List<OrderButton> getOptions() {
            return this.options;
        }

        public void setAddTime(String o_AddTime) {
            this.addTime = o_AddTime;
        }

        public void setAllMoney(String o_AllMoney) {
            this.allMoney = o_AllMoney;
        }

        public void setOrderId(String o_Id) {
            this.orderId = o_Id;
        }

        public void setPayMoney(String o_PayMoney) {
            this.payMoney = o_PayMoney;
        }

        public void setState(String o_State) {
            this.state = o_State;
        }

        public void setOrderInfo(String order_info) {
            this.orderInfo = order_info;
        }

        public void setOptions(List<OrderButton> order_option_data) {
            this.options = order_option_data;
        }


    }
    /**
     * One action button as the server describes it: label, color and link.
     */
    public static class OrderButton{
        private String btnColor;
        private String btnName;
        private String btnUrl;

        public OrderButton() {
        }
        public OrderButton(String btnName, String btnColor, String btnUrl) {
            this.btnName = btnName;
            this.btnColor = btnColor;
            this.btnUrl = btnUrl;
        }

        public String getBtnColor() {
            return this.btnColor;
        }

        public String getBtnName() {
            return this.btnName;
        }

        public String getBtnUrl() {
            return this.btnUrl;
        }

        public void setBtnColor(String bColor) {
            this.btnColor = bColor;
        }

        public void setBtnName(String bName) {
            this.btnName = bName;
        }

        public void setBtnUrl(String bUrl) {
            this.btnUrl = bUrl;
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread to every registered OrderFragment, so each one adopts the new
     * type. A non-blank typeId switches the fragment to that order type and reloads from page one;
     * a blank one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent_RefreshOrderPage event) {
        String typeId = event.getTypeId();
        if (!AppUtils.isNullOrBlank(typeId)) {
            orderType = AppUtils.parseIntOrZero(typeId);
            isRefresh = true;
            pageIndex = 1;
            initData();
        }
    }
}
