// Stand-in for the host's Fresco image view (Fresco is not served): Glide loads the image.
package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class NovelContainerImageView extends ImageView {
    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uri) {
        Glide.with(getContext()).load(uri).into(this);
    }
}
