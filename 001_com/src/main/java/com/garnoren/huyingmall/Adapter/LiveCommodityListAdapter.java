/*
 * Binds live-room products into cells that show a rounded image, the name and the ￥ price, and
 * shows an add button in one caller mode only. The mode is fixed for each adapter at construction.
 * The image cache signature is read from the same IndexPartC preference as the shop-area product
 * list, so one stored value governs the cached images of both.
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
 * 直播间的商品列表
 */
public class LiveCommodityListAdapter extends BaseQuickAdapter<HomeShopAreaListData, BaseViewHolder> {
    /**
     * The caller mode is set once in the constructor; convert acts only on the value 1.
     */
    private int comeFrom;

    public LiveCommodityListAdapter(int layoutResId, int comeFrom, @Nullable List<HomeShopAreaListData> data) {
        super(layoutResId, data);
        this.comeFrom = comeFrom;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShopAreaListData item) {
        // 图片加载的圆角、缓存策略和签名
        RequestOptions winCornerTransform = RequestOptions.bitmapTransform(new RoundedCorners(10));
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(PreferenceUtils.getValue(mContext, "IndexPartC")));

        Glide.with(mContext)
                .load(item.getS_Img())
                .apply(winCornerTransform)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));

        // 名称
        helper.setText(R.id.tv_name, item.getS_Name());

        // 价格
        helper.setText(R.id.tv_new_price, "￥" + item.getS_Money_XJ());

        // With comeFrom equal to 1 the add button is shown; convert never hides it, so in other
        // modes its visibility is whatever the row layout declares.
        if(comeFrom == 1) {
            helper.setVisible(R.id.iv_add_commodity,true);
        }
    }
}
