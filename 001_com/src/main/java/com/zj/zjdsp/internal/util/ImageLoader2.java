/*
 * Loads an image URL into an ImageView with Glide, using the SDK manager's context for the
 * request. The image is either left untransformed or center-cropped, and any exception while
 * building the request is printed and swallowed.
 */
package com.zj.zjdsp.internal.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zj.zjdsp.internal.core.SdkManager;

public class ImageLoader2 {

    public static void loadImage(ImageView iv, String url) {
        try {
            Glide.with(SdkManager.getInstance().getContext())
                    .load(url)
                    .dontTransform()
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCenterCropImage(ImageView iv, String url) {
        try {
            Glide.with(SdkManager.getInstance().getContext())
                    .load(url)
                    .centerCrop()
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
