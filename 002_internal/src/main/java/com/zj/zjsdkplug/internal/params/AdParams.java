package com.zj.zjsdkplug.internal.params;

import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSize;

/**
 * How a banner shows: its layout in the container, its refresh interval in seconds (0 none) and
 * the wanted size.
 */
public class AdParams {

    public ViewGroup.LayoutParams layoutParams;
    public int refreshInterval;
    public ZjSize size;
}
