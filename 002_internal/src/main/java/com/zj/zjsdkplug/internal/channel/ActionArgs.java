package com.zj.zjsdkplug.internal.channel;

/**
 * One action from the host: the ad, the user, and where and how the ad's container shows.
 */
public class ActionArgs {

    public String adId;
    public String userId;
    public boolean loadOption;
    public boolean destroy;
    public boolean hide;
    public int width;
    public int height;
    public int marginLeft;
    public int marginTop;
}
