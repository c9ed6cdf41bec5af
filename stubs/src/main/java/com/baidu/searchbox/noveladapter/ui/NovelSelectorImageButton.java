// Stand-in for the host's image button with pressed and disabled looks: a plain ImageButton.
package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class NovelSelectorImageButton extends ImageButton {
    public NovelSelectorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
