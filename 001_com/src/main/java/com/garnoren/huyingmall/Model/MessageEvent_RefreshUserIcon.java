/*
 * Immutable event carrying one string, set at construction and readable afterwards only through
 * getIconPath.
 */
package com.garnoren.huyingmall.Model;

/**
 * 刷新"我的"头像，iconPath为"info"时刷新个人信息
 */
public class MessageEvent_RefreshUserIcon {
    private String iconPath;

    public MessageEvent_RefreshUserIcon(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        return iconPath;
    }
}
