/*
 * Stores one snapshot of five int *_Edition numbers, eleven link or image String fields and an int
 * isUserData, with a getter and setter per field. Nothing here compares or derives values; the
 * class only keeps what a setter or the seventeen-argument constructor hands it.
 */
package com.garnoren.huyingmall.Model;

/**
 * 页面版本列表 Index_Icon_Edition:主页面图片,
 * Index_Plate_Edition:主页面列表,
 * Index_Banner_Edition:主页面banner
 */
public class ContentVersionsListData {

    /**
     * The *_Edition values are held as ints, unlike the String link fields below, and a default
     * instance reports 0 for each.
     */
    private int Index_Icon_Edition;
    private int Index_Plate_Edition;
    private int Index_Banner_Edition;
    private int User_Icon_Edition;
    private int User_Order_Edition;
    /**
     * Link and image fields are Strings kept as given, with no check that they are non-empty or
     * well formed, and unset ones stay null.
     */
    private String Notice_Link;
    private String Member_Link;
    private String start_img;
    private String Forget_Link;
    private String myfriend_link;
    private String yqfriend_link;
    private String xf_log_link;
    private String lsjf_log_link;
    private String qyz_log_link;
    private String zcxy_link;
    private String ystk_link;
    /**
     * isUserData is stored as an int, not a boolean, and nothing limits its range, so values other
     * than 0 and 1 are kept as given.
     */
    private int isUserData;

    /**
     * Leaves all fields at their defaults so setters can fill only the values that are present;
     * any field not set stays 0 or null.
     */
    public ContentVersionsListData() {
    }

    public String getForget_Link() {
        return Forget_Link;
    }

    public int getIndex_Banner_Edition() {
        return Index_Banner_Edition;
    }

    public int getIndex_Icon_Edition() {
        return Index_Icon_Edition;
    }

    public int getIndex_Plate_Edition() {
        return Index_Plate_Edition;
    }

    public int getIsUserData() {
        return isUserData;
    }

    public String getLsjf_log_link() {
        return lsjf_log_link;
    }

    public String getMember_Link() {
        return Member_Link;
    }

    public String getMyfriend_link() {
        return myfriend_link;
    }

    public String getNotice_Link() {
        return Notice_Link;
    }

    public String getQyz_log_link() {
        return qyz_log_link;
    }

    public String getStart_img() {
        return start_img;
    }

    public int getUser_Icon_Edition() {
        return User_Icon_Edition;
    }

    public int getUser_Order_Edition() {
        return User_Order_Edition;
    }

    public String getXf_log_link() {
        return xf_log_link;
    }

    public String getYqfriend_link() {
        return yqfriend_link;
    }

    public String getYstk_link() {
        return ystk_link;
    }

    public String getZcxy_link() {
        return zcxy_link;
    }

    public void setForget_Link(String forget_Link) {
        Forget_Link = forget_Link;
    }

    public void setIndex_Banner_Edition(int index_Banner_Edition) {
        Index_Banner_Edition = index_Banner_Edition;
    }

    public void setIndex_Icon_Edition(int index_Icon_Edition) {
        Index_Icon_Edition = index_Icon_Edition;
    }

    public void setIndex_Plate_Edition(int index_Plate_Edition) {
        Index_Plate_Edition = index_Plate_Edition;
    }

    public void setIsUserData(int isUserData) {
        this.isUserData = isUserData;
    }

    public void setLsjf_log_link(String lsjf_log_link) {
        this.lsjf_log_link = lsjf_log_link;
    }

    public void setMember_Link(String member_Link) {
        Member_Link = member_Link;
    }

    public void setMyfriend_link(String myfriend_link) {
        this.myfriend_link = myfriend_link;
    }

    public void setNotice_Link(String notice_Link) {
        Notice_Link = notice_Link;
    }

    public void setQyz_log_link(String qyz_log_link) {
        this.qyz_log_link = qyz_log_link;
    }

    public void setStart_img(String start_img) {
        this.start_img = start_img;
    }

    public void setUser_Icon_Edition(int user_Icon_Edition) {
        User_Icon_Edition = user_Icon_Edition;
    }

    public void setUser_Order_Edition(int user_Order_Edition) {
        User_Order_Edition = user_Order_Edition;
    }

    public void setXf_log_link(String xf_log_link) {
        this.xf_log_link = xf_log_link;
    }

    public void setYqfriend_link(String yqfriend_link) {
        this.yqfriend_link = yqfriend_link;
    }

    public void setYstk_link(String ystk_link) {
        this.ystk_link = ystk_link;
    }

    public void setZcxy_link(String zcxy_link) {
        this.zcxy_link = zcxy_link;
    }

    /**
     * Takes all seventeen values by position: five ints, then eleven Strings, then isUserData. The
     * eleven Strings share one type, so swapping two of them compiles without error and stores a
     * link under the wrong field. Call sites must follow this exact order.
     */
    public ContentVersionsListData(int index_Icon_Edition, int index_Plate_Edition, int index_Banner_Edition, int user_Icon_Edition, int user_Order_Edition, String notice_Link, String member_Link, String start_img, String forget_Link, String myfriend_link, String yqfriend_link, String xf_log_link, String lsjf_log_link, String qyz_log_link, String zcxy_link, String ystk_link, int isUserData) {

        Index_Icon_Edition = index_Icon_Edition;
        Index_Plate_Edition = index_Plate_Edition;
        Index_Banner_Edition = index_Banner_Edition;
        User_Icon_Edition = user_Icon_Edition;
        User_Order_Edition = user_Order_Edition;
        Notice_Link = notice_Link;
        Member_Link = member_Link;
        this.start_img = start_img;
        Forget_Link = forget_Link;
        this.myfriend_link = myfriend_link;
        this.yqfriend_link = yqfriend_link;
        this.xf_log_link = xf_log_link;
        this.lsjf_log_link = lsjf_log_link;
        this.qyz_log_link = qyz_log_link;
        this.zcxy_link = zcxy_link;
        this.ystk_link = ystk_link;
        this.isUserData = isUserData;
    }
}
