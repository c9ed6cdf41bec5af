/*
 * Binds each order-status option into a name, an icon and a count badge that appears only when the
 * number is positive.
 */
package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.MineOrderOptionItemListData;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * 我的订单选项列表
 */
public class MineOrderOptionItemListAdapter extends BaseQuickAdapter<MineOrderOptionItemListData, BaseViewHolder> {

    public MineOrderOptionItemListAdapter(int layoutResId, @Nullable List<MineOrderOptionItemListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderOptionItemListData item) {
        // 名称
        helper.setText(R.id.tv_name, item.getO_Name());

        // 数量角标标记
        if (item.getNum() > 0) {
            // A count of 3, for example, shows the badge with the text 3.
            helper.setVisible(R.id.tv_count, true);
            helper.setText(R.id.tv_count, String.valueOf(item.getNum()));
        } else {
            // A zero or negative count hides the badge and resets its text, so a recycled holder
            // shows no earlier number.
            helper.setVisible(R.id.tv_count, false);
            helper.setText(R.id.tv_count, "0");
        }

        // 图标
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
              ;
        // With DiskCacheStrategy.NONE the icon is never written to Glide's disk cache, so it is
        // fetched from its source again whenever the memory cache misses; the other option lists
        // use a signature instead.
        Glide.with(mContext)
                .load(item.getO_Icon())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
