/*
 * Binds HomeOptionItemListData rows in a BaseQuickAdapter list: the title goes into tv_name and
 * Glide loads imgsrc into iv_icon.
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
import com.garnoren.huyingmall.Model.HomeOptionItemListData;
import com.garnoren.huyingmall.R;

import app.common.util.prefs.PreferenceUtils;

import java.util.List;

public class HomeOptionItemListAdapter extends BaseQuickAdapter<HomeOptionItemListData, BaseViewHolder> {

    public HomeOptionItemListAdapter(int layoutResId, @Nullable List<HomeOptionItemListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOptionItemListData item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // AUTOMATIC lets Glide choose the disk cache strategy for each source. The signature is
        // the value stored under the "IndexPartB" preference, so changing that stored value makes
        // Glide miss its earlier cache entries and load these images again.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).signature(new ObjectKey(PreferenceUtils.get(mContext, "IndexPartB")));
        Glide.with(mContext)
                .load(item.getImgsrc())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }

}
