/*
 * Holds one account as three strings, id, image and user_token; the no-argument constructor leaves
 * all three null for the setters to fill.
 */
package com.garnoren.huyingmall.Model;

/**
 * 可切换的账号：用户id、头像和登录token
 */
public class SwitchUserModel {

    private String id;
    private String img;
    private String user_token;

    public SwitchUserModel() {
    }

    /**
     * Sets all three fields at once, in the order id, image, token.
     */
    public SwitchUserModel(String id, String img, String user_token) {
        this.id = id;
        this.img = img;
        this.user_token = user_token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
