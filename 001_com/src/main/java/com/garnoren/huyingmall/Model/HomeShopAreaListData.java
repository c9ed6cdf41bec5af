/*
 * Holds one item of nine values: three ints (Id, S_Sales, coupon) and six Strings (S_Img,
 * S_Money_YJ, S_Money_XJ, S_Name, S_Link, S_Id). Instances come from the no-arg constructor plus
 * setters or from the nine-argument constructor, and a default instance has null Strings and zero
 * ints.
 */
package com.garnoren.huyingmall.Model;

/**
 * 主页商圈列表总
 */
public class HomeShopAreaListData {
    private int Id;
    private String S_Img;
    /**
     * Both prices are Strings, so numeric use means parsing, which fails on null or non-numeric
     * text.
     */
    private String S_Money_YJ;
    private String S_Money_XJ;
    private String S_Name;
    private String S_Link;
    private int S_Sales;
    private String S_Id;
    /**
     * coupon is an int with no range check, and any value passed in is stored as is.
     */
    private int coupon;

    public HomeShopAreaListData() {
    }

    public int getCoupon() {
        return coupon;
    }

    public int getId() {
        return Id;
    }

    public String getS_Id() {
        return S_Id;
    }

    public String getS_Img() {
        return S_Img;
    }

    public String getS_Link() {
        return S_Link;
    }

    public String getS_Money_XJ() {
        return S_Money_XJ;
    }

    public String getS_Money_YJ() {
        return S_Money_YJ;
    }

    public String getS_Name() {
        return S_Name;
    }

    public int getS_Sales() {
        return S_Sales;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setS_Id(String s_Id) {
        S_Id = s_Id;
    }

    public void setS_Img(String s_Img) {
        S_Img = s_Img;
    }

    public void setS_Link(String s_Link) {
        S_Link = s_Link;
    }

    public void setS_Money_XJ(String s_Money_XJ) {
        S_Money_XJ = s_Money_XJ;
    }

    public void setS_Money_YJ(String s_Money_YJ) {
        S_Money_YJ = s_Money_YJ;
    }

    public void setS_Name(String s_Name) {
        S_Name = s_Name;
    }

    public void setS_Sales(int s_Sales) {
        S_Sales = s_Sales;
    }

    /**
     * Arguments run id, S_Img, S_Money_YJ, S_Money_XJ, S_Name, S_Link, S_Sales, S_Id, coupon. The
     * six Strings can be swapped without a compile error.
     */
    public HomeShopAreaListData(int id, String s_Img, String s_Money_YJ, String s_Money_XJ, String s_Name, String s_Link, int s_Sales, String s_Id, int coupon) {

        Id = id;
        S_Img = s_Img;
        S_Money_YJ = s_Money_YJ;
        S_Money_XJ = s_Money_XJ;
        S_Name = s_Name;
        S_Link = s_Link;
        S_Sales = s_Sales;
        S_Id = s_Id;
        this.coupon = coupon;
    }
}
