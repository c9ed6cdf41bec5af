// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
// A group message reaches the listeners of the group's other members.
package com.tencent.imsdk;

import java.util.HashSet;
import java.util.Set;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                // The peer is looked up as a group even for C2C, so a one-to-one send fails with
                // 10010 here, unlike the IM SDK.
                Set<String> members = TIMGroupManager.getInstance().members(peer);
                if (user == null) {
                    callback.onError(6014, "not logged in");
                } else if (members == null) {
                    callback.onError(10010, "group is dismissed or does not exist");
                } else {
                    msg.setSent(user, TIMConversation.this);
                    callback.onSuccess(msg);
                    Set<String> others = new HashSet<>(members);
                    others.remove(user);
                    TIMManager.getInstance().deliver(msg, others);
                }
            }
        });
    }
}
