package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * Rows show text and an image only; no click targets are registered here.
 */
public class SubmitOrderGoodsListAdapter extends BaseQuickAdapter<ShoppingCarGoodsListData, BaseViewHolder> {
    public SubmitOrderGoodsListAdapter(int layoutResId, @Nullable List<ShoppingCarGoodsListData> data) {
        super(layoutResId, data);
    }


    @Override
    protected void C(@NonNull BaseViewHolder baseViewHolder, ShoppingCarGoodsListData homeRecommendDTO) {
        com.bumptech.glide.r.i_2 options = new com.bumptech.glide.r.i_2().s(com.bumptech.glide.load.o.j_2.e);
        Glide.with(H).load(homeRecommendDTO.getS_Img()).k(options).into((ImageView) baseViewHolder.i(R.id.iv_goods_icon));

        baseViewHolder.M(R.id.tv_goods_name, homeRecommendDTO.getS_Name());
        baseViewHolder.M(R.id.tv_goods_guige, homeRecommendDTO.getcGuige_info());
        // Price gets a "￥" prefix and count an "x" prefix, e.g. quantity 3 reads "x3".
        baseViewHolder.M(R.id.tv_goods_price, "￥" + homeRecommendDTO.getS_price());
        baseViewHolder.M(R.id.tv_goods_count, "x" + homeRecommendDTO.getcQuantity());
    }
}
