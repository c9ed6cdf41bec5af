/*
 * Banner holder that creates one center-cropped ImageView and loads each banner item's image URL
 * into it with Glide, cropped and given rounded corners.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garnoren.huyingmall.Model.HomeBannerModel;
import com.garnoren.huyingmall.View.banner.holder.BannerViewHolder;

/**
 * Description: 自定义图片Holder
 */
public class HomeBannerImageHolder implements BannerViewHolder<HomeBannerModel.DataBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // The view is kept in a field, so displayImage works only after createView, and each
        // holder serves the single view it made.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return imageView;
    }

    @Override
    public void displayImage(Context context, int position, HomeBannerModel.DataBean data) {

        //圆角设置
        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions options = new RequestOptions();
        // Transforms run in the order given: the image is center-cropped first, and the 20-pixel
        // corners are rounded on the cropped result.
        options = options.transform(new CenterCrop(),new RoundedCorners(20));

        Glide.with(context).load(data.getS_IMGSRC()).apply(options).into(imageView);

    }
}
