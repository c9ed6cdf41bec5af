// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMSdkConfig config;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.config = config;
        return true;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    callback.onError(6013, "sdk not initialized");
                } else if (identifier == null || identifier.isEmpty()) {
                    callback.onError(6017, "invalid identifier");
                } else {
                    loginUser = identifier;
                    callback.onSuccess();
                }
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void deliver(TIMMessage msg) {
        List<TIMMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onNewMessages(msgs);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
