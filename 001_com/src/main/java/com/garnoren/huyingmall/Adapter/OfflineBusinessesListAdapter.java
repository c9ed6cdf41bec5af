/*
 * Binds one shop row in the offline businesses list. It shows the name, the labels with each '|'
 * changed to a space, the coupon value with a '%' sign added, and the top image loaded through
 * Glide with automatic disk caching.
 */
package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.OfflineBusinessesListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class OfflineBusinessesListAdapter extends BaseQuickAdapter<OfflineBusinessesListData, BaseViewHolder> {

    public OfflineBusinessesListAdapter(int layoutResId, @Nullable List<OfflineBusinessesListData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineBusinessesListData item) {

        helper.setText(R.id.tv_shop_name,item.getS_Name());
        // For example, "a|b" shows as "a b".
        helper.setText(R.id.tv_shop_tab,item.getS_Label().replace("|"," "));
        helper.setText(R.id.tv_shop_deduction,item.getS_Pre_Coupon() +"%");

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext).load(item.getS_TopImg()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_shop_icon));
    }
}
