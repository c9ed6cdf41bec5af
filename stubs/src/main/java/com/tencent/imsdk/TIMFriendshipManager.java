// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final HashMap<String, Object> selfProfile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void modifySelfProfile(final HashMap<String, Object> profileMap, final TIMCallBack callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (TIMManager.getInstance().getLoginUser() == null) {
                    callback.onError(6014, "not logged in");
                } else {
                    // The profile is kept only in memory here; the IM SDK stores it on the server.
                    selfProfile.putAll(profileMap);
                    callback.onSuccess();
                }
            }
        });
    }
}
