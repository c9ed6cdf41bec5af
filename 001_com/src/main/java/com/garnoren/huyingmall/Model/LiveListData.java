/*
 * Describes one live room with the same twelve fields as a home-list room entry, but as a
 * standalone Serializable type whose accessors all use the lower-case r spelling, such as
 * getrPlayUrl. Every field is a String or an int, so a whole instance can go through Java
 * serialization without extra handling. The three int counters read 0 when unset and the strings
 * read null.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;

public class LiveListData implements Serializable{
    /**
     * rId :
     * rUser_now :
     * rUser_sum :
     * rPlayUrl :
     * rTitle :
     * rHeadimg :
     * rSendUrl :
     * rUserName:'',
     rUserHeadImg:'',
     rIMGroupID:'',
     rUser_zan:'',//点赞数
     rUserId:'',
     */

    private String rId;
    private int rUser_now;
    private int rUser_sum;
    private String rPlayUrl;
    private String rTitle;
    private String rHeadimg;
    private String rSendUrl;
    private String rUserName;
    private String rUserHeadImg;
    private String rIMGroupID;
    private int rUser_zan;
    private String rUserId;

    /**
     * Leaves every field at its default, for filling through the setters one by one.
     */
    public LiveListData() {
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public int getrUser_now() {
        return rUser_now;
    }

    public void setrUser_now(int rUser_now) {
        this.rUser_now = rUser_now;
    }

    public int getrUser_sum() {
        return rUser_sum;
    }

    public void setrUser_sum(int rUser_sum) {
        this.rUser_sum = rUser_sum;
    }

    public String getrPlayUrl() {
        return rPlayUrl;
    }

    public void setrPlayUrl(String rPlayUrl) {
        this.rPlayUrl = rPlayUrl;
    }

    public String getrTitle() {
        return rTitle;
    }

    public void setrTitle(String rTitle) {
        this.rTitle = rTitle;
    }

    public String getrHeadimg() {
        return rHeadimg;
    }

    public void setrHeadimg(String rHeadimg) {
        this.rHeadimg = rHeadimg;
    }

    public String getrSendUrl() {
        return rSendUrl;
    }

    public void setrSendUrl(String rSendUrl) {
        this.rSendUrl = rSendUrl;
    }

    public String getrUserName() {
        return rUserName;
    }

    public void setrUserName(String rUserName) {
        this.rUserName = rUserName;
    }

    public String getrUserHeadImg() {
        return rUserHeadImg;
    }

    public void setrUserHeadImg(String rUserHeadImg) {
        this.rUserHeadImg = rUserHeadImg;
    }

    public String getrIMGroupID() {
        return rIMGroupID;
    }

    public void setrIMGroupID(String rIMGroupID) {
        this.rIMGroupID = rIMGroupID;
    }

    public int getrUser_zan() {
        return rUser_zan;
    }

    public void setrUser_zan(int rUser_zan) {
        this.rUser_zan = rUser_zan;
    }

    public String getrUserId() {
        return rUserId;
    }

    public void setrUserId(String rUserId) {
        this.rUserId = rUserId;
    }

    /**
     * Takes all twelve values in field order. Seven of them are adjacent Strings, so swapping two
     * arguments, for example rPlayUrl and rTitle, compiles and stores each value in the other's
     * field.
     */
    public LiveListData(String rId, int rUser_now, int rUser_sum, String rPlayUrl, String rTitle, String rHeadimg, String rSendUrl, String rUserName, String rUserHeadImg, String rIMGroupID, int rUser_zan, String rUserId) {
        this.rId = rId;
        this.rUser_now = rUser_now;
        this.rUser_sum = rUser_sum;
        this.rPlayUrl = rPlayUrl;
        this.rTitle = rTitle;
        this.rHeadimg = rHeadimg;
        this.rSendUrl = rSendUrl;
        this.rUserName = rUserName;
        this.rUserHeadImg = rUserHeadImg;
        this.rIMGroupID = rIMGroupID;
        this.rUser_zan = rUser_zan;
        this.rUserId = rUserId;
    }
}
