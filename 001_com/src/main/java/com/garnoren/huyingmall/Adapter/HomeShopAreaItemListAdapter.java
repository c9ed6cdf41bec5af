/*
 * Binds each product of a shop-area row into a cell: a rounded product image loaded by Glide, the
 * name, the price prefixed with ￥, and a rank badge for the first three positions.
 * BaseQuickAdapter calls convert for each row it shows. Each call builds its request options
 * afresh and reads the cache signature from stored preferences every time.
 */
package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.R;

import app.common.util.prefs.PreferenceUtils;

import java.util.List;

/**
 * 店铺专区的商品列表
 */
public class HomeShopAreaItemListAdapter extends BaseQuickAdapter<HomeShopAreaListData, BaseViewHolder> {

    public HomeShopAreaItemListAdapter(int layoutResId, @Nullable List<HomeShopAreaListData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShopAreaListData item) {
    // 图片加载的圆角、缓存策略和签名
    RequestOptions winCornerTransform = RequestOptions.bitmapTransform(new RoundedCorners(10));
    // The signature becomes part of Glide's cache key, so storing a new value under IndexPartC
    // makes earlier cached images miss and load again; the 10-pixel rounded-corner transform is
    // applied before these options.
    RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .signature(new ObjectKey(PreferenceUtils.getValue(mContext, "IndexPartC")));
        Glide.with(mContext)
                .load(item.getS_Img())
                .apply(winCornerTransform)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));


        // 置顶
        switch (helper.getAdapterPosition()) {
            // The badge is chosen by adapter position: position 0 shows icon_top1, 1 shows
            // icon_top2 and 2 shows icon_top3.
            case 0:
                helper.setVisible(R.id.iv_top, true);
                helper.setImageResource(R.id.iv_top, R.mipmap.icon_top1);
                break;
            case 1:
                helper.setVisible(R.id.iv_top, true);
                helper.setImageResource(R.id.iv_top, R.mipmap.icon_top2);
                break;
            case 2:
                helper.setVisible(R.id.iv_top, true);
                helper.setImageResource(R.id.iv_top, R.mipmap.icon_top3);
                break;
            // Rows past the third hide the badge explicitly, because a recycled holder that last
            // showed a badge would otherwise keep it.
            default:
                helper.setVisible(R.id.iv_top, false);
                break;
        }

        // 名称
        helper.setText(R.id.tv_name, item.getS_Name());

        // 价格
        helper.setText(R.id.tv_new_price, "￥" + item.getS_Money_XJ());
    }
}
