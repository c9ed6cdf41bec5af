package com.zj.zjsdk;

import android.content.Context;

import com.zj.zjdsp.internal.util.ActivityTracker;

/**
 * The SDK's start: it keeps the application context, from which the ad slots' configuration is
 * read, and follows the app's activities.
 */
public class ZjSdk {

    public static void init(Context context) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.context = context.getApplicationContext();
        tracker.register(context.getApplicationContext());
    }
}
