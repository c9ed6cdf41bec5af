/*
 * Loads banner images through Glide with 40-pixel rounded corners, automatic disk caching and a
 * cache signature read from preferences.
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

public class BannerIndexImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The signature is part of Glide's cache key: when the value stored under that preference
        // key changes, earlier cached images no longer match and are loaded again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new RoundedCorners(40))
                .signature(new ObjectKey(PreferenceUtils.getValue(context, "IndexPartA")));
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }
}
