/*
 * Holds one record made of an integer Id, four strings and an int S_Pre_Coupon. It is filled
 * either field by field after the empty constructor or all at once by the six-argument
 * constructor.
 */
package com.garnoren.huyingmall.Model;

public class OfflineBusinessesListData {

    private int    Id;
    private String S_Label;
    private String S_Name;
    private int    S_Pre_Coupon;
    private String S_TopImg;
    private String S_link;

    /**
     * Until the setters run, the string fields are null and the int fields are 0.
     */
    public OfflineBusinessesListData() {
    }

    public int getId() {
        return Id;
    }

    public String getS_Label() {
        return S_Label;
    }

    public String getS_Name() {
        return S_Name;
    }

    public int getS_Pre_Coupon() {
        return S_Pre_Coupon;
    }

    public String getS_TopImg() {
        return S_TopImg;
    }

    public String getS_link() {
        return S_link;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setS_Label(String s_Label) {
        S_Label = s_Label;
    }

    public void setS_Name(String s_Name) {
        S_Name = s_Name;
    }

    public void setS_Pre_Coupon(int s_Pre_Coupon) {
        S_Pre_Coupon = s_Pre_Coupon;
    }

    public void setS_TopImg(String s_TopImg) {
        S_TopImg = s_TopImg;
    }

    public void setS_link(String s_link) {
        S_link = s_link;
    }

    /**
     * The arguments come in a different order from the field declarations: S_Name and S_TopImg
     * come before S_Pre_Coupon, and S_Label follows it. Any two of the four String arguments can
     * be swapped without a compile error.
     */
    public OfflineBusinessesListData(int id, String s_Name, String s_TopImg, int s_Pre_Coupon, String s_Label, String s_link) {
        Id = id;
        this.S_Name = s_Name;
        S_TopImg = s_TopImg;
        S_Pre_Coupon = s_Pre_Coupon;
        S_Label = s_Label;
        S_link = s_link;
    }
}
