/*
 * Immutable event carrying one int, set only in the constructor and read back through
 * getTabPosition.
 */
package com.garnoren.huyingmall.Model;

/**
 * 打开分类页，tabPosition为要选中的分类Id
 */
public class MessageEvent_OpenClassificationPage {
    private int tabPosition;

    public MessageEvent_OpenClassificationPage(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }
}
