/*
 * Binds each ClassifyListData row of a BaseQuickAdapter list. The type name goes into tv_name, and
 * Glide loads the row's banner image into iv_icon.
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
import com.garnoren.huyingmall.Model.ClassifyListData;
import com.garnoren.huyingmall.R;

import app.common.util.prefs.PreferenceUtils;

import java.util.List;

public class ClassifySecondTypeItemListAdapter extends BaseQuickAdapter<ClassifyListData, BaseViewHolder> {

    public ClassifySecondTypeItemListAdapter(int layoutResId, @Nullable List<ClassifyListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListData item) {
        helper.setText(R.id.tv_name,item.getS_TypeName());
        // The Glide signature is the value stored under the "MinePartA" preference. Glide includes
        // the signature in its cache key, so when that stored value changes, earlier cached
        // banners no longer match and are fetched again.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(PreferenceUtils.get(mContext,"MinePartA")));
        Glide.with(mContext)
                .load(item.getS_Banner())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
