/*
 * Wraps one boolean refresh flag as an event object; built with the no-arg constructor, it reads
 * false.
 */
package com.garnoren.huyingmall.Model;

public class MessageEvent_JumpToHot {
    private boolean Refresh;

    public boolean isRefresh() {
        return Refresh;
    }

    public void setRefresh(boolean refresh) {
        Refresh = refresh;
    }

    public MessageEvent_JumpToHot() {
    }

    public MessageEvent_JumpToHot(boolean refresh) {
        Refresh = refresh;
    }
}
