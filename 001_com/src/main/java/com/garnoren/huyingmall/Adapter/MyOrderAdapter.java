/*
 * Shows a flat, mixed list of order rows in a RecyclerView. Each object in datas is a seller
 * header, a goods line or an order footer. getItemViewType maps each class to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the same
 * object. Footer buttons for detail, refund, confirm and delete forward to the
 * MyOrderAdapterListener, so setListener must be called before they are tapped. Each footer also
 * hosts a horizontal MyOrderOptionAdapter list whose button clicks open an H5PageActivity.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Fragment.OrderFragment;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Rows owned by the adapter. The constructor and replaceData copy the caller's elements into
     * it, so later changes to the caller's list show only after another replaceData.
     */
    public List<Object> datas = new ArrayList<>();
    public MyOrderAdapterListener listener;

    /**
     * Clears first and then adds every given item, so datas starts as an exact copy of items.
     */
    public MyOrderAdapter(Context context, List<Object> items) {
        this.context = context;
        datas.clear();
        datas.addAll(items);
    }

    /**
     * Replaces every row and calls notifyDataSetChanged, which rebinds all visible rows. It does
     * not compute a diff.
     */
    public void replaceData(List<Object> newData) {
        datas.clear();
        datas.addAll(newData);
        notifyDataSetChanged();
    }

    public void setListener(MyOrderAdapterListener listener1) {
        this.listener = listener1;
    }

    /**
     * Callbacks for the footer buttons. Each action method gets the order id, the order's state
     * string and the tapped button view.
     */
    public interface MyOrderAdapterListener{
        void showOrderDetail(String orderId);
        void refund(String orderId, String state, View view);
        void confirmOrder(String orderId, String state, View view);
        void deleteOrder(String orderId, String state, View view);
    }

    @Override
    public int getItemCount() {
        return datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // SellerHeader rows become type 1, GoodsItem rows type 2 and OrderInfo rows type 3. Any
        // other object gets 0.
        if (datas.get(position) instanceof OrderFragment.SellerHeader) {
            return 1;
        } else if (datas.get(position) instanceof OrderFragment.GoodsItem) {
            return 2;
        } else if (datas.get(position) instanceof OrderFragment.OrderInfo) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the view type chosen for this position, so the cast of
        // datas.get(position) below matches it.
        if (holder instanceof HeaderViewHolder) {
            // 店铺名 订单状态
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            OrderFragment.SellerHeader head = (OrderFragment.SellerHeader) datas.get(position);
            headerViewHolder.shopName.setText(head.getGoodsName());
            // Status codes "0" to "4" each set a label. Any other code leaves the TextView's
            // current text as it is.
            switch (head.getGoodsStatus()) {
                case "0":
                    headerViewHolder.orderStatus.setText("待付款");
                    break;
                case "1":
                    headerViewHolder.orderStatus.setText("待发货");
                    break;
                case "2":
                    // 待收货
                    headerViewHolder.orderStatus.setText("待收货");
                    break;
                case "3":
                    headerViewHolder.orderStatus.setText("已完成");
                    break;
                case "4":
                    headerViewHolder.orderStatus.setText("退换货");
                    break;
                default:
                    break;
            }
        } else if (holder instanceof GoodsViewHolder) {
            // 商品属性
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            OrderFragment.GoodsItem goods = (OrderFragment.GoodsItem) datas.get(position);
            // AUTOMATIC lets Glide pick which disk cache to use based on the image source.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(goods.getSImg()).apply(requestOptions).into(goodsViewHolder.goodsImage);
            // Wraps the count in the label, for example a num of 3 shows "共3件".
            goodsViewHolder.goodsCount.setText("共" + goods.getNum() + "件");
            goodsViewHolder.goodsName.setText(goods.getSName());
            // Joining with an empty string turns the value into text before it is set.
            goodsViewHolder.goodsPrice.setText(goods.getPayMoney()+"");
            goodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere on the goods row opens the detail page for this goods id,
                    // passing false as the flag.
                    GoodsDetailActivity.start2(context, goods.getSId(), false);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // 总计金额、订单金额、下单时间
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            OrderFragment.OrderInfo order = (OrderFragment.OrderInfo) datas.get(position);
            footerViewHolder.totalPrice.setText(order.getAllMoney());
            footerViewHolder.orderPrice.setText(order.getPayMoney());
            footerViewHolder.orderTime.setText(order.getAddTime());

            // 底部列表
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            footerViewHolder.optionList.setLayoutManager(manager);
            MyOrderOptionAdapter adapter = new MyOrderOptionAdapter(R.layout.item_my_order_option, order.getOptions());
            footerViewHolder.optionList.setAdapter(adapter);

            // Inside this listener, position is the index in the inner button list and hides the
            // outer row position. The chosen button's URL and name open an H5 page with pull-down
            // refresh enabled.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderFragment.OrderButton btn = (OrderFragment.OrderButton) adapter.getData().get(position);
                    openH5Page(btn.getBtnUrl(), btn.getBtnName(), true);
                }
            });

            // 查看详情
            footerViewHolder.orderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail callback gets getOrderInfo(), while the other three actions get
                    // getOrderId().
                    listener.showOrderDetail(order.getOrderInfo());
                }
            });

            // 申请退款
            footerViewHolder.refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.refund(order.getOrderId(),
                            order.getState(), footerViewHolder.refund);
                }
            });

            // 确认收货
            footerViewHolder.confirmOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.confirmOrder(order.getOrderId(),
                            order.getState(), footerViewHolder.confirmOrder);
                }
            });

            // 删除订单
            footerViewHolder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.deleteOrder(order.getOrderId(),
                            order.getState(), footerViewHolder.deleteOrder);
                }
            });

            // The state picks which footer buttons show. "0" shows delete only, "1" shows refund
            // only, "2" shows refund and confirm, and "3" and "4" hide all three. Other values
            // keep the visibility from the last bind.
            switch (order.getState()) {
                case "0":
                    // 待付款 可删除
                    footerViewHolder.deleteOrder.setVisibility(View.VISIBLE);
                    footerViewHolder.refund.setVisibility(View.GONE);
                    footerViewHolder.confirmOrder.setVisibility(View.GONE);
                    break;
                case "1":
                    // 待发货 可申请退款
                    footerViewHolder.deleteOrder.setVisibility(View.GONE);
                    footerViewHolder.refund.setVisibility(View.VISIBLE);
                    footerViewHolder.confirmOrder.setVisibility(View.GONE);
                    break;
                case "2":
                    // 待收货 可申请退款、确认收货
                    footerViewHolder.refund.setVisibility(View.VISIBLE);
                    footerViewHolder.confirmOrder.setVisibility(View.VISIBLE);
                    footerViewHolder.deleteOrder.setVisibility(View.GONE);
                    break;
                case "3":
                    // 已完成
                    footerViewHolder.deleteOrder.setVisibility(View.GONE);
                    footerViewHolder.refund.setVisibility(View.GONE);
                    footerViewHolder.confirmOrder.setVisibility(View.GONE);
                    break;
                case "4":
                    // 退换货
                    footerViewHolder.deleteOrder.setVisibility(View.GONE);
                    footerViewHolder.refund.setVisibility(View.GONE);
                    footerViewHolder.confirmOrder.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Only the last row gets a 15dp bottom margin. For example, with 6 rows only position
            // 5 gets it. Other rows reset the margin to 0, because a recycled holder may still
            // carry it from an earlier bind as the last row.
            if (position == getItemCount() - 1) {
                // Sets new LinearLayout params on the item view, with full width and wrapped
                // height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, AppUtils.dp2px(context, 15f));
                footerViewHolder.itemView.setLayoutParams(params);
            } else {
                // Reuses the item's current params, which must be MarginLayoutParams for this cast
                // to work.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) footerViewHolder.itemView.getLayoutParams();
                lp.bottomMargin = 0;
                footerViewHolder.itemView.setLayoutParams(lp);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflating with attachToRoot false leaves attaching the view to RecyclerView, while
            // parent still supplies the layout params.
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myorder_head, parent,false));
        } else if (viewType == 2) {
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myorder_content, parent,false));
        } else if (viewType == 3) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myorder_footer, parent,false));
        }
        return null;
    }

    /**
     * Holds the footer's views, looked up once when the holder is made and reused on every bind.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView totalPrice;
        TextView orderPrice;
        TextView orderTime;
        TextView orderDetail;
        TextView refund;
        TextView confirmOrder;
        TextView deleteOrder;
        TextView needPay;
        RecyclerView optionList;


        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);

            totalPrice = itemView.findViewById(R.id.tv_total_price);
            orderPrice = itemView.findViewById(R.id.tv_order_price);
            orderTime = itemView.findViewById(R.id.tv_order_time);
            orderDetail = itemView.findViewById(R.id.tv_order_detail);
            refund = itemView.findViewById(R.id.tv_refund);
            confirmOrder = itemView.findViewById(R.id.tv_confirm_order);
            deleteOrder = itemView.findViewById(R.id.tv_delete_order);
            needPay = itemView.findViewById(R.id.tv_need_pay);
            optionList = itemView.findViewById(R.id.rv_bt);
        }
    }

    private static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsCount;


        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsImage = itemView.findViewById(R.id.iv_goods);
            goodsName = itemView.findViewById(R.id.goods_name_tv);
            goodsPrice = itemView.findViewById(R.id.goods_price_tv);
            goodsCount = itemView.findViewById(R.id.goods_count_tv);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView shopName;
        TextView orderStatus;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.shop_name_tv);
            orderStatus = itemView.findViewById(R.id.order_status_tv);
        }
    }

    /**
     * Builds an intent for H5PageActivity with the extras "IsUrl" (always true), "UrlAddress",
     * "Title" and "CanPullDown", then starts it from the adapter's context.
     */
    private void openH5Page(String url, String title, boolean isPullDownRefresh){
        Intent intent = new Intent(context, H5PageActivity.class);
        intent.putExtra("IsUrl",true);
        intent.putExtra("UrlAddress",url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown",isPullDownRefresh);
        context.startActivity(intent);
    }
}
