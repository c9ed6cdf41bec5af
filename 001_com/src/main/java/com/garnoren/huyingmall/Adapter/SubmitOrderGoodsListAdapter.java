/*
 * Builds read-only order summary rows from cart entries, showing an image, a name, spec text, a
 * price and a quantity. BaseQuickAdapter inflates the caller's layout and calls convert once for
 * each item. No click targets are registered.
 */
package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class SubmitOrderGoodsListAdapter extends BaseQuickAdapter<ShoppingCarGoodsListData, BaseViewHolder> {
    public SubmitOrderGoodsListAdapter(int layoutResId, @Nullable List<ShoppingCarGoodsListData> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ShoppingCarGoodsListData homeRecommendDTO) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext).load(homeRecommendDTO.getS_Img()).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_goods_icon));

        baseViewHolder.setText(R.id.tv_goods_name, homeRecommendDTO.getS_Name());
        baseViewHolder.setText(R.id.tv_goods_guige, homeRecommendDTO.getcGuige_info());
        // Uses the full-width yen sign in front of the raw price, while the cart list shows the
        // bare price.
        baseViewHolder.setText(R.id.tv_goods_price, "￥" + homeRecommendDTO.getS_price());
        // The quantity gets an x prefix; for example, a quantity of 3 shows as x3.
        baseViewHolder.setText(R.id.tv_goods_count, "x" + homeRecommendDTO.getcQuantity());
    }
}
