/*
 * Holds six strings for a logged-in user: name, id, token, signature, superior and head image. It
 * implements Serializable and every field is a String, so a whole instance can be written with
 * Java serialization. Values are stored as given, with no check for null or empty text.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;

public class LoginData implements Serializable {

    /**
     * User_Name
     User_Id
     User_Token
     User_IMsig
     User_Superior
     User_HeadImg
     */

    private String User_Name;
    private String User_Id;
    private String User_Token;
    private String User_IMsig;
    private String User_Superior;
    private String User_HeadImg;

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getUser_Token() {
        return User_Token;
    }

    public void setUser_Token(String user_Token) {
        User_Token = user_Token;
    }

    public String getUser_IMsig() {
        return User_IMsig;
    }

    public void setUser_IMsig(String user_IMsig) {
        User_IMsig = user_IMsig;
    }

    public String getUser_Superior() {
        return User_Superior;
    }

    public void setUser_Superior(String user_Superior) {
        User_Superior = user_Superior;
    }

    public String getUser_HeadImg() {
        return User_HeadImg;
    }

    public void setUser_HeadImg(String user_HeadImg) {
        User_HeadImg = user_HeadImg;
    }


    public LoginData() {
    }

    /**
     * Six String parameters in a row, so the compiler can't catch two swapped arguments; the order
     * is name, id, token, IMsig, superior, head image.
     */
    public LoginData(String user_Name, String user_Id, String user_Token, String user_IMsig, String user_Superior, String user_HeadImg) {
        User_Name = user_Name;
        User_Id = user_Id;
        User_Token = user_Token;
        User_IMsig = user_IMsig;
        User_Superior = user_Superior;
        User_HeadImg = user_HeadImg;
    }
}
