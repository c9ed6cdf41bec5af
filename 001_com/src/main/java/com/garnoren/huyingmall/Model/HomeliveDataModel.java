/*
 * Holds one response listing live rooms: a status string, a message, a total and a list of room
 * entries, each a DataBean. Instances start empty and are filled through setters, and readers walk
 * getData to reach each room. Nothing here checks or converts values, so callers get back exactly
 * what was set.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HomeliveDataModel {
    private String state;
    private String msg;
    /**
     * total is kept as text rather than a number, so a caller that needs a count must parse it,
     * and an unset total stays null rather than 0.
     */
    private String total;
    /**
     * Null until setData is called. getData then hands back this same list rather than a copy, so
     * changes made through it change this model.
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One room entry. The three int counters read 0 when never set, while every String field reads
     * null.
     */
    public static class DataBean {
        /**
         * rId :
         * rUser_now :
         * rUser_sum :
         * rPlayUrl :
         * rTitle :
         * rHeadimg :
         * rSendUrl :
         * rUserId: '',
         rUserName:'',
         rUserHeadImg:'',
         rIMGroupID:'',
         */

        private String rId;
        private int rUser_now;
        private int rUser_sum;
        private String rPlayUrl;
        private String rTitle;
        private String rHeadimg;
        private String rSendUrl;
        private String rUserId;
        private String rUserName;
        private String rUserHeadImg;
        private String rIMGroupID;
        private int rUser_zan;

        /**
         * Accessors in this class mix a lower-case r after get/set, as here, with an upper-case R,
         * as in getRUserName, and callers must use each spelling exactly. A JavaBeans introspector
         * reports rUser_zan and rUserId for these, but RUserName and the like for the upper-case
         * ones.
         */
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

        public String getRUserName() {
            return rUserName;
        }

        public void setRUserName(String rUserName) {
            this.rUserName = rUserName;
        }

        public String getRUserHeadImg() {
            return rUserHeadImg;
        }

        public void setRUserHeadImg(String rUserHeadImg) {
            this.rUserHeadImg = rUserHeadImg;
        }

        public String getRIMGroupID() {
            return rIMGroupID;
        }

        public void setRIMGroupID(String rIMGroupID) {
            this.rIMGroupID = rIMGroupID;
        }

        public String getRId() {
            return rId;
        }

        public void setRId(String rId) {
            this.rId = rId;
        }

        public int getRUser_now() {
            return rUser_now;
        }

        public void setRUser_now(int rUser_now) {
            this.rUser_now = rUser_now;
        }

        public int getRUser_sum() {
            return rUser_sum;
        }

        public void setRUser_sum(int rUser_sum) {
            this.rUser_sum = rUser_sum;
        }

        public String getRPlayUrl() {
            return rPlayUrl;
        }

        public void setRPlayUrl(String rPlayUrl) {
            this.rPlayUrl = rPlayUrl;
        }

        public String getRTitle() {
            return rTitle;
        }

        public void setRTitle(String rTitle) {
            this.rTitle = rTitle;
        }

        public String getRHeadimg() {
            return rHeadimg;
        }

        public void setRHeadimg(String rHeadimg) {
            this.rHeadimg = rHeadimg;
        }

        public String getRSendUrl() {
            return rSendUrl;
        }

        public void setRSendUrl(String rSendUrl) {
            this.rSendUrl = rSendUrl;
        }
    }

}
