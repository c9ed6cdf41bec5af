package com.zj.zjsdkplug.internal.page;

import android.app.Activity;
import android.content.Intent;

public class PageLauncher {

    /**
     * Opens the content page for the ad id, which travels as extra "a".
     */
    public static void open(Activity activity, String adId) {
        activity.startActivity(new Intent(activity, PageClasses.hostActivityClass).putExtra("a", adId));
    }
}
