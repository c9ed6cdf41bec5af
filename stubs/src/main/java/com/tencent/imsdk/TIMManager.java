// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
// Each message listener receives for the user who was logged in when it was added.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static TIMManager instance = new TIMManager();

    private final Map<TIMMessageListener, String> messageListeners = new LinkedHashMap<>();
    private TIMSdkConfig config;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** A new process on a new service: no log-in, listeners or groups (tests start each case so). */
    public static void reset() {
        instance = new TIMManager();
        TIMGroupManager.instance = new TIMGroupManager();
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
        messageListeners.put(listener, loginUser);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Hands the message to the listeners of the given users. */
    void deliver(TIMMessage msg, Collection<String> users) {
        List<TIMMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        for (Map.Entry<TIMMessageListener, String> entry : new ArrayList<>(messageListeners.entrySet())) {
            if (users.contains(entry.getValue())) {
                entry.getKey().onNewMessages(msgs);
            }
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
