package com.zj.zjsdk;

/**
 * The user an ad is requested for.
 */
public class ZjUser {

    public final String userId;
    public final String nickName;
    public final String avatar;

    public ZjUser(String userId, String nickName, String avatar) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
    }
}
