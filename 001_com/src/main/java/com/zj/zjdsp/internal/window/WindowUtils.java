/*
 * Static helpers for an ad window's system bars: they measure the status bar, show, color or hide
 * a notch strip, switch the window to immersive or fullscreen layout, and push a toolbar below the
 * status bar. Notch and toolbar views are found by the tags notch_container and toolbar_container
 * under the decor view, and their heights come from SdkInitializer. The status bar height is
 * cached in a static field shared across calls.
 */
package com.zj.zjdsp.internal.window;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.zj.zjdsp.internal.notch.NotchListener;
import com.zj.zjdsp.internal.notch.NotchProperty;
import com.zj.zjdsp.internal.core.SdkInitializer;

public class WindowUtils {
    /**
     * -1 marks the height as not yet computed; after the first call the cached value is returned
     * for every Context.
     */
    public static int statusBarHeight = -1;
    /**
     * When false, applyImmersive and hideSystemUi also hide the navigation bar.
     */
    public static boolean immersiveMode = false;

    /**
     * 获取状态栏高度
     *
     * @param context Context
     * @return int
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        // The framework dimension is looked up by name first; a non-positive id leaves the cache
        // at -1 and moves on to the reflection fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        if (statusBarHeight < 0) {
            int result = 0;
            try {
                // Reflection on the internal dimension class; any exception leaves result at 0, so
                // the cache then holds 0.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                Object height = clazz.getField("status_bar_height").get(object);
                if (null != height) {
                    result = context.getResources().getDimensionPixelSize(Integer.parseInt(height.toString()));
                }
            } catch (Exception ignored) {
            }
            statusBarHeight = result;
        }
        if (statusBarHeight < 0) {
            statusBarHeight = dpToPx(context, 25);
        }
        return statusBarHeight;
    }

    /**
     * dp转px
     *
     * @param context Context
     * @param dpValue float
     * @return int
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to nearest; for example, 25 dp at density 2.75 gives 68.75 + 0.5,
        // truncated to 69.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取刘海容器
     *
     * @param window Window
     * @return NotchContainerView
     */
    public static ViewGroup getNotchContainer(Window window) {
        View decorView = window.getDecorView();
        if (decorView == null) {
            return null;
        }
        // Null when no view in the decor hierarchy carries this tag, and every notch helper
        // returns early in that case.
        return decorView.findViewWithTag("notch_container");
    }

    /**
     * Set notch area color
     */
    public static void setNotchColor(Window window, @ColorInt int color) {
        ViewGroup notchContainer = getNotchContainer(window);
        if(notchContainer == null) return;
        // Colors only the single strip that showNotch adds; a container with no children or with
        // several is left unchanged.
        if (notchContainer.getChildCount() == 1) {
            View view = notchContainer.getChildAt(0);
            view.setBackgroundColor(color);
        }
    }

    /**
     * Hide notch area
     */
    public static void hideNotch(Window window) {
        ViewGroup notchContainer = getNotchContainer(window);
        if (notchContainer == null) return;
        notchContainer.setVisibility(View.GONE);
    }

    /**
     * Show notch area
     */
    public static void showNotch(Window window) {
        ViewGroup notchContainer = getNotchContainer(window);
        if (notchContainer == null) return;
        // The strip is added once, black and as tall as the notch height, so repeated calls only
        // make the container visible again.
        if (notchContainer.getChildCount() == 0) {
            View view = new View(window.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SdkInitializer.getInstance().getNotchHeight(window));
            view.setLayoutParams(params);
            view.setBackgroundColor(Color.BLACK);
            notchContainer.addView(view);
        }
        notchContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 获取toolbar容器
     *
     * @param window Window
     * @return ToolbarContainerView
     */
    public static ViewGroup getToolbarContainer(Window window) {
        View decorView = window.getDecorView();
        if (decorView == null) {
            return null;
        }
        return decorView.findViewWithTag("toolbar_container");
    }


    public static void applyImmersive(final Window window, NotchListener notchListener) {
        // On API 23 and up the content is laid out under a transparent status bar drawn by the
        // window; older versions use the translucent status flag instead.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 23) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (!immersiveMode) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // The measured heights are reported to the listener, if any, after the flags are applied.
        NotchProperty notchProperty = new NotchProperty();
        notchProperty.setStatusBarHeight(SdkInitializer.getInstance().getStatusBarHeight(window));
        notchProperty.setNotchHeight(SdkInitializer.getInstance().getNotchHeight(window));
        notchProperty.setMarginTop(SdkInitializer.getInstance().getMarginTop(window));
        if (notchListener != null) {
            notchListener.onNotchInfo(notchProperty);
        }
    }

    public static void hideSystemUi(final Window window, boolean isContinue) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        // Sticky immersive mode is always set; with immersiveMode false the navigation bar is
        // hidden too, otherwise only the status bar is.
        int visibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        (!immersiveMode
                                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(visibility);
        if (isContinue) {
            // Re-hides the bars whenever they become visible again; the inner call passes false so
            // no further listener is installed.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (visibility == View.VISIBLE)
                        hideSystemUi(window, false);
                }
            });
        }
    }

    /**
     * 同步抬升toolbar：将toolbar容器的第一个子View抬升状态栏高度。
     * @param window Window
     */
    public static void applyToolbarOffset(Window window){
        int paddingTop = SdkInitializer.getInstance().getStatusBarHeight(window);
        ViewGroup toolbarContainer = getToolbarContainer(window);
        if (toolbarContainer != null && toolbarContainer.getChildCount() >= 1) {
            View view = toolbarContainer.getChildAt(0);
            if (view == null) return;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            // A fixed height grows by the status bar height, for example 56 px plus 72 px becomes
            // 128 px; wrap or match sizes, which are not positive, get top padding instead.
            if (lp.height > 0) {
                lp.height = lp.height + paddingTop;
                view.setLayoutParams(lp);
            } else {
                view.setPadding(0, paddingTop, 0, 0);
            }
        }
    }

}
