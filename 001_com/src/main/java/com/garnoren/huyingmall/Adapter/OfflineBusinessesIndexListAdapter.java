/*
 * Binds one shop row in the offline businesses index list. It shows the shop name, its labels, the
 * coupon percentage, a distance and the top image.
 */
package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

import java.util.List;

public class OfflineBusinessesIndexListAdapter extends BaseQuickAdapter<OfflineBusinessesIndexListData, BaseViewHolder> {

    public OfflineBusinessesIndexListAdapter(int layoutResId, @Nullable List<OfflineBusinessesIndexListData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineBusinessesIndexListData item) {

        helper.setText(R.id.tv_shop_name,item.getS_Name());
        // Label parts are split by '|', which becomes a space, so "a|b" shows as "a b".
        helper.setText(R.id.tv_shop_tab,item.getS_Label().replace("|"," "));
        // The coupon value gets a percent sign, for example 10 shows as "10%".
        helper.setText(R.id.tv_shop_deduction,item.getS_Pre_Coupon() +"%");

        // The distance string is parsed as whole meters. A result of 0 takes the else branch
        // below, which shows the raw string.
        int dis = AppUtils.parseIntOrZero(item.getDistance());

        // 距离以米计，1000 及以上显示为公里
        if(dis != 0){
            // Integer division drops the remainder, so 2500 shows "2km" and 999 shows "999m".
            if(dis >= 1000){
                helper.setText(R.id.tv_distance,"距离："+dis / 1000+"km");
            }else{
                helper.setText(R.id.tv_distance,"距离："+dis+"m");
            }
        }else{
            helper.setText(R.id.tv_distance,item.getDistance());
        }

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // mContext comes from BaseQuickAdapter. The shop's top image loads with Glide's automatic
        // disk cache strategy.
        Glide.with(mContext).load(item.getS_TopImg()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_shop_icon));
    }
}
