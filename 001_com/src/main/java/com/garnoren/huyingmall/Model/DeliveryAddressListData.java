/*
 * Keeps one address record as nine String fields plus the int u_moren, with a getter and setter
 * for each and a ten-argument constructor that fills them all. No value is validated or derived,
 * and a no-arg instance starts with null Strings and u_moren at 0.
 */
package com.garnoren.huyingmall.Model;

/**
 * 收货地址管理
 */
public class DeliveryAddressListData {
    /**
     * Id is a String here, so it matches as text rather than as a number. u_usertel is also plain
     * text with no format check.
     */
    private String Id;
    private String u_username;
    private String u_usertel;
    private String u_province;
    private String u_city;
    private String u_area;
    private String u_address;
    private String u_userid;
    /**
     * u_moren is the only int field, and nothing limits it to 0 or 1.
     */
    private int u_moren;
    private String u_addtime;

    public DeliveryAddressListData() {
    }

    public String getId() {
        return Id;
    }

    public String getU_address() {
        return u_address;
    }

    public String getU_addtime() {
        return u_addtime;
    }

    public String getU_area() {
        return u_area;
    }

    public String getU_city() {
        return u_city;
    }

    public int getU_moren() {
        return u_moren;
    }

    public String getU_province() {
        return u_province;
    }

    public String getU_userid() {
        return u_userid;
    }

    public String getU_username() {
        return u_username;
    }

    public String getU_usertel() {
        return u_usertel;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setU_address(String u_address) {
        this.u_address = u_address;
    }

    public void setU_addtime(String u_addtime) {
        this.u_addtime = u_addtime;
    }

    public void setU_area(String u_area) {
        this.u_area = u_area;
    }

    public void setU_city(String u_city) {
        this.u_city = u_city;
    }

    public void setU_moren(int u_moren) {
        this.u_moren = u_moren;
    }

    public void setU_province(String u_province) {
        this.u_province = u_province;
    }

    public void setU_userid(String u_userid) {
        this.u_userid = u_userid;
    }

    public void setU_username(String u_username) {
        this.u_username = u_username;
    }

    public void setU_usertel(String u_usertel) {
        this.u_usertel = u_usertel;
    }

    /**
     * Nine of the ten arguments are Strings, so the order id, u_username, u_usertel, u_province,
     * u_city, u_area, u_address, u_userid, u_moren, u_addtime must be kept exactly; a swap
     * compiles but stores values under the wrong fields.
     */
    public DeliveryAddressListData(String id, String u_username, String u_usertel, String u_province, String u_city, String u_area, String u_address, String u_userid, int u_moren, String u_addtime) {

        Id = id;
        this.u_username = u_username;
        this.u_usertel = u_usertel;
        this.u_province = u_province;
        this.u_city = u_city;
        this.u_area = u_area;
        this.u_address = u_address;
        this.u_userid = u_userid;
        this.u_moren = u_moren;
        this.u_addtime = u_addtime;
    }
}
