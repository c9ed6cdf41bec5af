/*
 * Binds a list of recommended goods to rows that show an image, a name, the current price and a
 * struck-through earlier price, and opens the goods detail screen when a row is tapped. The
 * adapter keeps the caller's context and list. RecyclerView calls onCreateViewHolder to inflate a
 * row, onBindViewHolder to fill it for a position, and getItemCount to size the list.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Model.GoodsDetailModel;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * 推荐商品适配器
 */

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show up only after the adapter
     * is notified.
     */
    private List<GoodsDetailModel.DataBean.ItemDataBean> itemList;
    public Context context;

    public RecommendAdapter(Context context, List<GoodsDetailModel.DataBean.ItemDataBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_goods_detail_recommend, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GoodsDetailModel.DataBean.ItemDataBean item = itemList.get(position);
        // Set on every bind because recycled holders reuse the same TextView from earlier rows.
        holder.agoPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.goodsName.setText(item.getS_Name());
        Glide.with(context).load(item.getS_Img()).into(holder.goodsImage);
        // Each price is shown as the currency sign followed by the raw value; for example, a value
        // of 12.5 shows as ¥12.5.
        holder.price.setText("¥" + item.getS_Money_XJ());
        holder.agoPrice.setText("¥" + item.getS_Money_YJ());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the item bound at this time, so a tap opens the detail
                // screen for that item's id, with false passed through to start2.
                GoodsDetailActivity.start2(context, item.getS_Id(), false);
            }
        });
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up the four child views once per inflated row, so later binds do not have to search
     * the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsImage;
        TextView goodsName, price, agoPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_iv);
            goodsName = itemView.findViewById(R.id.goods_name_tv);
            price = itemView.findViewById(R.id.price_tv);
            agoPrice = itemView.findViewById(R.id.ago_price_tv);
        }
    }
}
