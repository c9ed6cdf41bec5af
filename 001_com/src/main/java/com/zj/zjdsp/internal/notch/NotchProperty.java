/*
 * Plain holder for notch data passed to NotchListener: notch presence, notch height, a top margin
 * and a status-bar height, all in pixels. AbstractNotchHandler sets presence and height, and sets
 * marginTop only in its margin variant. It never sets statusBarHeight, so that field stays 0
 * unless a caller fills it.
 */
package com.zj.zjdsp.internal.notch;

public class NotchProperty {
    public int notchHeight;
    public boolean notch;
    // 距离顶部px
    public int marginTop;
    public int statusBarHeight;

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public void setNotch(boolean notch) {
        this.notch = notch;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public boolean isNotch() {
        return notch;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names such as mNotchHeight that differ from the field names,
        // which matters when searching logs.
        return "NotchProperty{" +
                "mNotchHeight=" + notchHeight +
                ", mIsNotch=" + notch +
                ", mMarginTop=" + marginTop +
                ", mStatusBarHeight=" + statusBarHeight +
                '}';
    }
}
