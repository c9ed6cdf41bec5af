/*
 * Stores itself as the static instance when created and then initializes ZjSdk; getContext depends
 * on onCreate having run, since instance is null before then.
 */
package com.garnoren.huyingmall.Utils;

import android.content.Context;

import com.zj.zjsdk.ZjSdk;

/**
 * 描述：应用的Application
 */
public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ZjSdk.init(this);
    }
}
