// Stand-in for the host's blurred Fresco image view (Fresco is not served): Glide loads the image, unblurred.
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

public class BlurSimpleDraweeView extends NovelContainerImageView {
    public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurURI(String uri) {
        setImageURI(uri);
    }
}
