package com.zj.zjsdkplug.internal.config;

import android.view.View;

/**
 * A native request: how many ads (0 one, else 1..3) and the view whose width the ads take.
 */
public class AdConfig {

    public int count;
    public View imageView;
}
