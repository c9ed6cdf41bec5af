/*
 * Loads banner images for the youth banner widget through Glide, rounding their corners and tying
 * the cached result to a value kept in preferences.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.youth.banner.loader.ImageLoader;

import app.common.util.prefs.PreferenceUtils;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        //圆角设置
        RequestOptions s = RequestOptions.bitmapTransform(new RoundedCorners(50));
        RequestOptions optionsX = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(PreferenceUtils.getValue(context, "IndexPartA")));

        // apply merges the two option sets, so the 50-pixel rounded corners from the first and the
        // cache strategy and signature from the second all take effect; a new stored value gives a
        // new cache key and a fresh fetch.
        Glide.with(context)
                .load(path)
                .apply(s)
                .apply(optionsX)
                .into(imageView);
    }
}
