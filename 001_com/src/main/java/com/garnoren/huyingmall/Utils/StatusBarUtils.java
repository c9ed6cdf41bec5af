/*
 * Styles the activity's status bar. One helper sets its background color, one switches its icons
 * between dark and light, and one makes it translucent and pushes the content down by the bar's
 * height.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 描述：状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        // setStatusBarColor only takes effect with this flag set. Both calls need API 21.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 状态栏图标和文字为深色（dark 为 true）或浅色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes and the other system UI flags are kept. The flag
        // needs API 23.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 沉浸式状态栏，内容下移状态栏的高度
     */
    public static void addStatusBarPlaceholder(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the existing top padding, so calling this twice on one activity
        // shifts the content down twice.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height, root.getPaddingRight(), root.getPaddingBottom());
    }
}
