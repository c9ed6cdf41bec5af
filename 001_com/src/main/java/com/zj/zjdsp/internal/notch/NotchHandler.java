package com.zj.zjdsp.internal.notch;

import android.app.Activity;
import android.view.Window;

/**
 * 刘海屏帮助类
 */
public interface NotchHandler {
    /**
     * 是否有刘海屏
     *
     * @param window Window
     * @return true:是刘海屏；false：不是刘海屏
     */
    boolean hasNotch(Window window);

    /**
     * 获取刘海的高度
     *
     * @param window Window
     * @return Notch height(px)
     */
    int getNotchHeight(Window window);

    /**
     * 获取状态栏的高度
     *
     * @param window Window
     * @return Status bar height(px)
     */
    int getStatusBarHeight(Window window);

    /**
     * 全屏显示，隐藏刘海
     *
     * @param activity Activity
     */
    void applyImmersive(Activity activity, NotchListener listener);

    void adapt(Activity activity);

    /**
     * 刘海屏全屏显示 并回调刘海参数
     */
    void adaptAndNotify(Activity activity, NotchListener listener);

    /**
     * 全屏显示并回调刘海参数，有刘海时隐藏刘海
     */
    void adaptIfNotch(Activity activity, NotchListener listener);

    /**
     * 刘海屏全屏显示 并回调刘海参数
     */
    void adaptCompat(Activity activity, NotchListener listener);

    void adaptWithNotchHeight(Activity activity, NotchListener listener);
}
