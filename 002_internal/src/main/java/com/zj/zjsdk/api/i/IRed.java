package com.zj.zjsdk.api.i;

/**
 * A loaded red-packet ad.
 */
public interface IRed {

    void setNickName(String nickName);

    void loadAd(String userId, String nickName);

    void showAd();
}
