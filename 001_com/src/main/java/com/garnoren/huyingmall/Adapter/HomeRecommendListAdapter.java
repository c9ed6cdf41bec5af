/*
 * Binds HomeRecommendListData rows in a BaseQuickAdapter list: Glide loads S_Img into iv_icon, the
 * name goes into tv_name and the price into tv_price.
 */
package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class HomeRecommendListAdapter extends BaseQuickAdapter<HomeRecommendListData, BaseViewHolder> {
    public HomeRecommendListAdapter(int layoutResId, @Nullable List<HomeRecommendListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendListData item) {
        // No cache signature is set here, so Glide reuses cached images for as long as the URL
        // stays the same.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext)
                .load(item.getS_Img())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getS_Name());
        // The price string is shown after a full-width yen sign with no formatting, so "19.90"
        // becomes "￥19.90".
        helper.setText(R.id.tv_price, "￥" + item.getS_Money_XJ());
    }

}
