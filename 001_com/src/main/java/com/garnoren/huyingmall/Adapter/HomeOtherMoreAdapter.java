/*
 * Lists goods (HomeOtherMoreModel.DataBean) with an image, a name, a price and an optional bonus
 * line. Tapping a row calls GoodsDetailActivity.start2 with the goods id. Items are kept in an
 * adapter-owned list. The constructor copies every item. setData copies the items and then drops
 * the first three when more than three arrive.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Model.HomeOtherMoreModel;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

public class HomeOtherMoreAdapter extends RecyclerView.Adapter<HomeOtherMoreAdapter.ViewHolder> {
    private Context context;
    /**
     * Adapter-owned list. Items are copied into it, so the removals in setData never change the
     * caller's list.
     */
    private List<HomeOtherMoreModel.DataBean> data = new ArrayList<>();

    public HomeOtherMoreAdapter(Context context, List<HomeOtherMoreModel.DataBean> dataBeans) {
        this.context = context;
        this.data.clear();
        this.data.addAll(dataBeans);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final HomeOtherMoreModel.DataBean model = data.get(i);
        Glide.with(context)
                .load(model.getS_Img())
                .into(viewHolder.imageView);
        viewHolder.nameView.setText(model.getS_Name());
        // The bonus counts as absent when it is empty, "0" or "0.00"; any other value shows the
        // gift line. getBonus() must not return null.
        if (model.getBonus().isEmpty() || model.getBonus().equals("0") || model.getBonus().equals("0.00")) {
            viewHolder.agoPriceView.setVisibility(View.GONE);
        } else {
            viewHolder.agoPriceView.setVisibility(View.VISIBLE);
            // The bonus is shown cut to an int, so "12.8" gives 12. A value that does not parse as
            // a number falls to the catch branch and is shown as given.
            try {
                viewHolder.agoPriceView.setText("赠" + (int) Double.parseDouble(model.getBonus()) + "贡献值");
            } catch (Exception e) {
                viewHolder.agoPriceView.setText("赠" + model.getBonus() + "贡献值");
            }

        }
        viewHolder.priceView.setText(model.getS_Money_XJ());
        if (i + 1 == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            viewHolder.itemView.setLayoutParams(params);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start2(context, model.getS_Id(), false);
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_other_more, viewGroup, false));
    }

    public void setData(List<HomeOtherMoreModel.DataBean> dataBeans) {
        data.clear();
        this.data.addAll(dataBeans);
        // With 5 items, only the caller's items 3 and 4 stay. With exactly 3 items, all are kept,
        // since removal runs only above 3. Each remove(0) shifts the rest left, so three calls
        // drop the first three.
        if (dataBeans.size() >3) {

            data.remove(0);
            data.remove(0);
            data.remove(0);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView agoPriceView;
        private TextView rankView;
        private RelativeLayout hotLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.goods_img);
            nameView = itemView.findViewById(R.id.goods_name_tv);
            priceView = itemView.findViewById(R.id.goods_price_tv);
            agoPriceView = itemView.findViewById(R.id.ago_price_tv);
            rankView = itemView.findViewById(R.id.hod_rank_tv);
            hotLayout = itemView.findViewById(R.id.hot_rl);
        }
    }

}
