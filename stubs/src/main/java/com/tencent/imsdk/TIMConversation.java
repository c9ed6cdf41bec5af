// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
// Messages go to the service; this process is their sender, so they are not delivered back to it.
package com.tencent.imsdk;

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
                if (user == null) {
                    callback.onError(6014, "not logged in");
                } else {
                    msg.setSent(user, TIMConversation.this);
                    callback.onSuccess(msg);
                }
            }
        });
    }
}
