/*
 * Models the response for the current user's own profile: a state, a message and a list of
 * DataBean entries, each holding identity fields, flags, pending counts and link strings. Every
 * count except User_Live is held as a String, so callers must parse it before any arithmetic or
 * numeric comparison. Values are stored as set, with no conversion or validation.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class MySelfModel {
    /**
     * state:1,
     msg:'',
     data:[{
     User_Name:'',
     User_Id:'',
     User_HeadImg:'',
     User_Superior:'',//Superior id
     User_Superior1:'',//Superior name
     User_Coupon:0,
     User_Live:0,//0无直播 1有
     User_Seller:'',//0有商家权限,1无
     User_Level:'',
     User_IMsig:'',
     wait_pay:'',//待付款pay number
     wait_send:'',//待发货number
     wait_rec:'',//待收货number
     wait_ping:'',//待评价Number
     wait_tui:'',//退款售后number
     user_histroy:'',//我的发布 数量
     user_histroy_link:'',
     goods_collection:'',
     goods_collection_link:'',
     seller_collection:'',
     seller_collection_link:'',
     User_Coupon_link:'',
     }],
     */

    private String state;
    private String msg;
    /**
     * Null until setData is called. A caller reading the first entry with get(0) throws
     * IndexOutOfBoundsException on an empty list and NullPointerException on a null one.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One user record; every String field reads null and User_Live reads 0 when unset.
     */
    public static class DataBean {
        /**
         * User_Name:'',
         User_Id:'',
         User_HeadImg:'',
         User_Superior:'',//Superior id
         User_Superior1:'',//Superior name
         User_Coupon:0,
         User_Live:0,//0无直播 1有
         User_Seller:'',//0有商家权限,1无
         User_Level:'',
         User_IMsig:'',
         wait_pay:'',//待付款pay number
         wait_send:'',//待发货number
         wait_rec:'',//待收货number
         wait_ping:'',//待评价Number
         wait_tui:'',//退款售后number
         user_histroy:'',//我的发布 数量
         user_histroy_link:'',
         goods_collection:'',
         goods_collection_link:'',
         seller_collection:'',
         seller_collection_link:'',
         User_Coupon_link:'',
         */

        private String User_Name;
        private String User_Id;
        private String User_HeadImg;
        /**
         * User_Superior and User_Superior1 are separate strings, and setting one never updates the
         * other.
         */
        private String User_Superior;
        private String User_Superior1;
        /**
         * User_Coupon is a String while User_Live is an int, so a coupon count must be parsed
         * before use as a number. For example, Integer.parseInt("3") gives 3, while a null or
         * empty value throws NumberFormatException.
         */
        private String User_Coupon;
        private String User_Seller;
        /**
         * The only int field; an unset value reads 0, the same as an explicit 0.
         */
        private int User_Live;
        private String User_Level;
        private String User_IMsig;
        /**
         * The wait_ counts are Strings, so sorting or comparing them as text puts them out of
         * numeric order: "10".compareTo("9") is negative, which places 10 before 9.
         */
        private String wait_pay;
        private String wait_send;
        private String wait_rec;
        private String wait_ping;
        private String wait_tui;
        /**
         * Each of user_histroy, goods_collection, seller_collection and User_Coupon has a matching
         * field with _link appended. The class never ties the two together, so each must be set on
         * its own.
         */
        private String user_histroy;
        private String user_histroy_link;
        private String goods_collection;
        private String goods_collection_link;
        private String seller_collection;
        private String seller_collection_link;
        private String User_Coupon_link;

        /**
         * Accessors keep each field's own capitals, as in getUser_Name next to getWait_pay, so
         * their spelling follows the field.
         */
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

        public String getUser_HeadImg() {
            return User_HeadImg;
        }

        public void setUser_HeadImg(String user_HeadImg) {
            User_HeadImg = user_HeadImg;
        }

        public String getUser_Superior() {
            return User_Superior;
        }

        public void setUser_Superior(String user_Superior) {
            User_Superior = user_Superior;
        }

        public String getUser_Superior1() {
            return User_Superior1;
        }

        public void setUser_Superior1(String user_Superior1) {
            User_Superior1 = user_Superior1;
        }

        public String getUser_Coupon() {
            return User_Coupon;
        }

        public void setUser_Coupon(String user_Coupon) {
            User_Coupon = user_Coupon;
        }

        public String getUser_Seller() {
            return User_Seller;
        }

        public void setUser_Seller(String user_Seller) {
            User_Seller = user_Seller;
        }

        /**
         * Returns an int, unlike the getters around it, which return Strings.
         */
        public int getUser_Live() {
            return User_Live;
        }

        public void setUser_Live(int user_Live) {
            User_Live = user_Live;
        }

        public String getUser_Level() {
            return User_Level;
        }

        public void setUser_Level(String user_Level) {
            User_Level = user_Level;
        }

        public String getUser_IMsig() {
            return User_IMsig;
        }

        public void setUser_IMsig(String user_IMsig) {
            User_IMsig = user_IMsig;
        }

        public String getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(String wait_pay) {
            this.wait_pay = wait_pay;
        }

        public String getWait_send() {
            return wait_send;
        }

        public void setWait_send(String wait_send) {
            this.wait_send = wait_send;
        }

        public String getWait_rec() {
            return wait_rec;
        }

        public void setWait_rec(String wait_rec) {
            this.wait_rec = wait_rec;
        }

        public String getWait_ping() {
            return wait_ping;
        }

        public void setWait_ping(String wait_ping) {
            this.wait_ping = wait_ping;
        }

        public String getWait_tui() {
            return wait_tui;
        }

        public void setWait_tui(String wait_tui) {
            this.wait_tui = wait_tui;
        }

        public String getUser_histroy() {
            return user_histroy;
        }

        public void setUser_histroy(String user_histroy) {
            this.user_histroy = user_histroy;
        }

        public String getUser_histroy_link() {
            return user_histroy_link;
        }

        public void setUser_histroy_link(String user_histroy_link) {
            this.user_histroy_link = user_histroy_link;
        }

        public String getGoods_collection() {
            return goods_collection;
        }

        public void setGoods_collection(String goods_collection) {
            this.goods_collection = goods_collection;
        }

        public String getGoods_collection_link() {
            return goods_collection_link;
        }

        public void setGoods_collection_link(String goods_collection_link) {
            this.goods_collection_link = goods_collection_link;
        }

        public String getSeller_collection() {
            return seller_collection;
        }

        public void setSeller_collection(String seller_collection) {
            this.seller_collection = seller_collection;
        }

        public String getSeller_collection_link() {
            return seller_collection_link;
        }

        public void setSeller_collection_link(String seller_collection_link) {
            this.seller_collection_link = seller_collection_link;
        }

        public String getUser_Coupon_link() {
            return User_Coupon_link;
        }

        public void setUser_Coupon_link(String user_Coupon_link) {
            User_Coupon_link = user_Coupon_link;
        }
    }
}
