/*
 * Binds each live-stream entry into a card: cover image, a fixed watch icon, viewer and like
 * counts, title, host avatar and host name. All three Glide loads share one options object with
 * automatic disk caching and no signature, so a cached image is replaced only when its source
 * changes. Text fields go through String.valueOf, so a null object from a getter shows as the text
 * null instead of throwing.
 */
package com.garnoren.huyingmall.Adapter;

import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.RoundView.RoundImageView;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveListData, BaseViewHolder> {

    public LiveListAdapter(int layoutResId, @Nullable List<LiveListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListData item) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // Logs the cover source under the tag liveTest on every bind.
        Log.d("liveTest", String.valueOf(item.getrHeadimg()));
        // The splash image is shown in the cover view until the remote cover has loaded.
        Glide.with(mContext)
                .load(item.getrHeadimg())
                .placeholder(R.mipmap.splash_pic)
                .apply(requestOptions)
                .into((RoundImageView) helper.getView(R.id.iv_iconbg));

        // The watch icon is a bundled resource, yet it goes through Glide with the same options as
        // the remote images.
        Glide.with(mContext)
                .load(R.mipmap.icon_watch)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_watch_count));

        // 观看人数
        helper.setText(R.id.tv_watch_count, String.valueOf(item.getrUser_sum()));

        // 喜欢人数
        helper.setText(R.id.tv_watch_like, String.valueOf(item.getrUser_zan()));

        // 直播标题信息
        helper.setText(R.id.tv_shop_name, String.valueOf(item.getrTitle()));

        // 头像
        Glide.with(mContext)
                .load(item.getrUserHeadImg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));

        // 名称
        helper.setText(R.id.tv_anchor_name, String.valueOf(item.getrUserName()));
    }
}
