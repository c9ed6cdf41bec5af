package com.zj.zjsdkplug.internal.page;

import android.app.Activity;
import android.os.Bundle;

/**
 * A plug-in screen that runs inside the host's page activity.
 */
public abstract class PluginPage {

    public Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract boolean onKeyDown(int keyCode);

    public abstract void onDestroy();
}
