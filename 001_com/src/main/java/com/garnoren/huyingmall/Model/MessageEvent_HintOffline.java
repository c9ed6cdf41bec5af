/*
 * Wraps one boolean flag as an event object; the no-arg constructor leaves it false.
 */
package com.garnoren.huyingmall.Model;

public class MessageEvent_HintOffline {
    private boolean Hint;

    public boolean isHint() {
        return Hint;
    }

    public void setHint(boolean hint) {
        Hint = hint;
    }

    public MessageEvent_HintOffline() {
    }

    public MessageEvent_HintOffline(boolean hint) {
        Hint = hint;
    }
}
