/*
 * Base notch handler that builds the shared full-screen and notch-reporting flows on top of the
 * subclass's hasNotch and getNotchHeight. Each adapt variant first changes the window through
 * WindowUtils, then passes a fresh NotchProperty to the listener. The variants differ in whether
 * the notch area is hidden and whether marginTop is set. With a null listener the window changes
 * still happen but nothing is reported.
 */
package com.zj.zjdsp.internal.notch;

import android.app.Activity;
import android.view.Window;

import com.zj.zjdsp.internal.window.WindowUtils;

public abstract class AbstractNotchHandler implements NotchHandler {
    @Override
    public void adapt(Activity activity) {
        // Uses no listener, so the window goes immersive with the notch hidden but no notch data
        // is delivered.
        applyImmersive(activity, null);
    }

    /**
     * Same as reportNotch but also sets marginTop. statusBarHeight is left at 0 in both.
     */
    public void reportNotchWithMargin(Activity activity, int margin, NotchListener listener) {
        if (listener != null) {
            NotchProperty notch = new NotchProperty();
            notch.setNotchHeight(getNotchHeight(activity.getWindow()));
            notch.setNotch(hasNotch(activity.getWindow()));
            notch.setMarginTop(margin);
            listener.onNotchInfo(notch);
        }
    }

    @Override
    public void adaptAndNotify(Activity activity, NotchListener listener) {
        WindowUtils.hideSystemUi(activity.getWindow(), false);
        // Reported after hiding system UI, so hasNotch and getNotchHeight see the window in its
        // adapted state.
        reportNotch(activity, listener);
    }

    @Override
    public int getStatusBarHeight(Window window) {
        return WindowUtils.getStatusBarHeight(window.getContext());
    }

    @Override
    public void adaptIfNotch(Activity activity, NotchListener listener) {
        WindowUtils.hideSystemUi(activity.getWindow(), false);
        reportNotch(activity, listener);
        // Unlike adaptAndNotify, the notch area is hidden only when the subclass detects a notch.
        if (hasNotch(activity.getWindow())) {
            // 隐藏刘海（自动适配）
            WindowUtils.hideNotch(activity.getWindow());
        }
    }

    @Override
    public void adaptCompat(Activity activity, NotchListener listener) {
        adaptAndNotify(activity, listener);
    }

    @Override
    public void adaptWithNotchHeight(Activity activity, NotchListener listener) {
        WindowUtils.hideSystemUi(activity.getWindow(), false);
        // The margin passed is the notch height itself, so a 90 px notch reports marginTop = 90
        // and notchHeight = 90.
        reportNotchWithMargin(activity, getNotchHeight(activity.getWindow()), listener);
    }

    @Override
    public void applyImmersive(Activity activity, NotchListener listener) {
        // 隐藏刘海（自动适配）
        WindowUtils.hideNotch(activity.getWindow());
        // 全屏显示
        WindowUtils.applyImmersive(activity.getWindow(), listener);
    }

    public void reportNotch(Activity activity, NotchListener listener) {
        if (listener != null) {
            NotchProperty notch = new NotchProperty();
            notch.setNotchHeight(getNotchHeight(activity.getWindow()));
            notch.setNotch(hasNotch(activity.getWindow()));
            listener.onNotchInfo(notch);
        }
    }
}
