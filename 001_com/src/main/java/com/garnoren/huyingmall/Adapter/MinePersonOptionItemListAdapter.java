/*
 * Binds each personal-info option into a name and an icon, using the same binding and cache
 * signature as MineOptionItemListAdapter in a separate class.
 */
package com.garnoren.huyingmall.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.MineOptionItemListData;
import com.garnoren.huyingmall.R;

import app.common.util.prefs.PreferenceUtils;

import java.util.List;

public class MinePersonOptionItemListAdapter extends BaseQuickAdapter<MineOptionItemListData, BaseViewHolder> {

    public MinePersonOptionItemListAdapter(int layoutResId, @Nullable List<MineOptionItemListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOptionItemListData item) {
        // 名称
        helper.setText(R.id.tv_name, item.getI_name());

        // 图标
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(PreferenceUtils.getValue(mContext, "MinePartA")));
        // The signature comes from MinePartA on each bind, so changing that stored value
        // invalidates these cached icons together with those of the mine option list.
        Glide.with(mContext)
                .load(item.getI_icon())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
