/*
 * Singleton that reports how far content must sit below the top of a window: the larger of the
 * display cutout's top safe inset and the status bar height. Observing notch changes is delegated
 * to WindowUtils.
 */
package com.zj.zjdsp.internal.core;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import com.zj.zjdsp.internal.notch.NotchListener;
import com.zj.zjdsp.internal.window.WindowUtils;

/**
 * 刘海屏信息：高度取自系统的 DisplayCutout
 */
public class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void observeNotch(Activity activity, NotchListener listener) {
        WindowUtils.applyImmersive(activity.getWindow(), listener);
    }

    public int getNotchHeight(Window window) {
        // Display cutouts exist from API 28. Earlier devices, a decor view with no insets yet
        // (null), or a screen without a cutout all give 0.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }

    public int getStatusBarHeight(Window window) {
        return WindowUtils.getStatusBarHeight(window.getContext());
    }

    /**
     * A cutout inset of 80 px and a status bar of 63 px give 80; with no cutout, the status bar
     * height wins.
     */
    public int getMarginTop(Window window) {
        return Math.max(getNotchHeight(window), getStatusBarHeight(window));
    }
}
