package com.zj.zjsdkplug.internal.novel.config;

/**
 * Which novel SDK the app bundles: iBookStar when it is there, else hzcj.
 */
public class NovelSdkSwitch {

    public static final NovelSdkSwitch INSTANCE = new NovelSdkSwitch();

    public static NovelSdkSwitch getInstance() {
        return INSTANCE;
    }

    public boolean useIBookStar() {
        try {
            Class.forName("com.iBookStar.views.YmConfig");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
