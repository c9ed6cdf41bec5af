/*
 * Binds one business type tile, with the type name and an icon. Glide caches the icon under a
 * signature taken from the saved "IndexPartB" preference.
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
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListData;
import com.garnoren.huyingmall.R;

import app.common.util.prefs.PreferenceUtils;

import java.util.List;

public class OfflineBusinessesOptionItemListAdapter extends BaseQuickAdapter<OfflineBusinessesTypeListData, BaseViewHolder> {

    public OfflineBusinessesOptionItemListAdapter(int layoutResId, @Nullable List<OfflineBusinessesTypeListData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineBusinessesTypeListData item) {

        // The type name goes into the tile's text view.
        helper.setText(R.id.tv_name,item.getL_TypeName());

        // 图片缓存签名取自已保存的 "IndexPartB" 值
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(PreferenceUtils.getValue(mContext,"IndexPartB")));

        // The signature is part of Glide's cache key. When the stored "IndexPartB" value changes,
        // every icon is fetched again even if L_Img is the same, and while the value stays the
        // same the cached images are reused.
        Glide.with(mContext).load(item.getL_Img()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
