/*
 * Wraps one boolean flag whose getter isRefresh has the same name as the field; the no-arg
 * constructor leaves it false.
 */
package com.garnoren.huyingmall.Model;

public class MessageEvent_RefreshMainPage {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public MessageEvent_RefreshMainPage() {
    }

    public MessageEvent_RefreshMainPage(boolean refresh) {
        isRefresh = refresh;
    }
}
