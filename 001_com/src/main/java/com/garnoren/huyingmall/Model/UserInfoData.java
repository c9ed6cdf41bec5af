/*
 * Holds one user's profile in twelve fields. Nine are strings: User_Name, User_Tel, User_Blance,
 * User_Coin, User_Coupon, User_HeadImg, User_Level, User_Save and l_icon. Three are ints:
 * User_Live, User_Sale and User_Seller. It is filled either by setters after the empty constructor
 * or all at once by the twelve-argument constructor.
 */
package com.garnoren.huyingmall.Model;

public class UserInfoData {

    private String User_Name;
    private String User_Tel;
    /**
     * User_Blance, User_Coin, User_Coupon and User_Save are Strings, not numbers, so they must be
     * parsed before any arithmetic. Compared as strings, "10" sorts before "9".
     */
    private String User_Blance;
    private String User_Coin;
    private String User_Coupon;
    private String User_HeadImg;
    private String User_Level;
    /**
     * User_Live, User_Sale and User_Seller stay 0 when an instance is built with the empty
     * constructor and their setters are never called.
     */
    private int User_Live;
    private int User_Sale;
    private String User_Save;
    private int User_Seller;
    private String l_icon;

    public UserInfoData() {
    }

    public String getL_icon() {
        return l_icon;
    }

    public String getUser_Blance() {
        return User_Blance;
    }

    public String getUser_Coin() {
        return User_Coin;
    }

    public String getUser_Coupon() {
        return User_Coupon;
    }

    public String getUser_HeadImg() {
        return User_HeadImg;
    }

    public String getUser_Level() {
        return User_Level;
    }

    public int getUser_Live() {
        return User_Live;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public int getUser_Sale() {
        return User_Sale;
    }

    public String getUser_Save() {
        return User_Save;
    }

    public int getUser_Seller() {
        return User_Seller;
    }

    public String getUser_Tel() {
        return User_Tel;
    }

    public void setL_icon(String l_icon) {
        this.l_icon = l_icon;
    }

    public void setUser_Blance(String user_Blance) {
        User_Blance = user_Blance;
    }

    public void setUser_Coin(String user_Coin) {
        User_Coin = user_Coin;
    }

    public void setUser_Coupon(String user_Coupon) {
        User_Coupon = user_Coupon;
    }

    public void setUser_HeadImg(String user_HeadImg) {
        User_HeadImg = user_HeadImg;
    }

    public void setUser_Level(String user_Level) {
        User_Level = user_Level;
    }

    public void setUser_Live(int user_Live) {
        User_Live = user_Live;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public void setUser_Sale(int user_Sale) {
        User_Sale = user_Sale;
    }

    public void setUser_Save(String user_Save) {
        User_Save = user_Save;
    }

    public void setUser_Seller(int user_Seller) {
        User_Seller = user_Seller;
    }

    public void setUser_Tel(String user_Tel) {
        User_Tel = user_Tel;
    }

    /**
     * The parameter order differs from the field order. User_Coupon and User_Level come before
     * User_Coin, and User_Sale and User_Save precede User_Live and User_Seller. With nine String
     * and three int parameters, any same-typed pair can be swapped and still compile, storing each
     * value in the wrong field.
     */
    public UserInfoData(String user_Name, String user_Tel, String user_Blance, String user_Coupon, String user_Level, String user_Coin,  String user_HeadImg, int user_Sale, String user_Save, int user_Live, int user_Seller, String l_icon) {
        User_Name = user_Name;
        User_Tel = user_Tel;
        User_Blance = user_Blance;
        User_Coupon = user_Coupon;
        User_Level = user_Level;
        User_Coin = user_Coin;
        User_HeadImg = user_HeadImg;
        User_Sale = user_Sale;
        User_Save = user_Save;
        User_Live = user_Live;
        User_Seller = user_Seller;
        this.l_icon = l_icon;
    }
}
