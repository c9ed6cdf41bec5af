/*
 * Mutable holder pairing a user id with a nickname and an avatar value; the constructor takes the
 * id first.
 */
package com.garnoren.huyingmall.TencentLivePacket.model;

public class UserProfile {
    public String nickname;
    public String userId;
    public String avatar;

    public UserProfile(String userId, String nickName, String headPic) {
        this.userId = userId;
        this.nickname = nickName;
        this.avatar = headPic;
    }
}
