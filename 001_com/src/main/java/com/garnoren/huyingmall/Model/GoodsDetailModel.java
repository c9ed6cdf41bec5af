/*
 * Nests three levels of plain data: a msg String, a state String and a list of DataBean entries.
 * Each DataBean holds String-typed detail fields, five separate image slots and its own list of
 * ItemDataBean entries with double prices. None of the three classes declares a constructor, so
 * each is built empty through its implicit no-arg constructor and filled by setters.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * state is held as a String, not a number or boolean, so callers compare it as text. Nothing here
 * checks msg, state and data against each other.
 */
public class GoodsDetailModel {

    private String msg;
    private String state;
    private List<DataBean> data;
    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * model; it is null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing GoodsDetailModel instance. Its
     * S_Money_YJ and S_Money_XJ are Strings, unlike the double prices in ItemDataBean, so sums
     * that mix the two levels need parsing first.
     */
    public static class DataBean {

        private String Id;
        /**
         * Images sit in five fixed fields rather than a list. A sixth image would need its own
         * field, getter and setter, and unused slots stay null.
         */
        private String S_Img1;
        private String S_Img2;
        private String S_Img3;
        private String S_Img4;
        private String S_Img5;
        private String S_Money_YJ;
        private String S_Money_XJ;
        private String S_Remark;
        private String S_Content;
        private String sHeadImg;
        private String sScore;
        private String S_Name;
        private String S_Id;
        private String seller;
        private String bonus;
        private String help_link;
        /**
         * iscollection is a String, not a boolean, so its value is compared as text.
         */
        private String iscollection;
        private String seller_home;
        private List<ItemDataBean> item_data;


        public String getBonus() {
            return bonus;
        }

        public String getHelp_link() {
            return help_link;
        }

        public String getId() {
            return Id;
        }

        public String getIscollection() {
            return iscollection;
        }

        /**
         * Returns the stored nested list directly, so edits made through it change this DataBean;
         * null when no item data was set.
         */
        public List<ItemDataBean> getItem_data() {
            return item_data;
        }

        /**
         * By the JavaBeans naming rule, getSHeadImg and getSScore map to properties SHeadImg and
         * SScore, not to the lowercase field names, so bean-based tools see names that differ from
         * the fields.
         */
        public String getSHeadImg() {
            return sHeadImg;
        }

        public String getSScore() {
            return sScore;
        }

        public String getS_Content() {
            return S_Content;
        }

        public String getS_Id() {
            return S_Id;
        }

        public String getS_Img1() {
            return S_Img1;
        }

        public String getS_Img2() {
            return S_Img2;
        }

        public String getS_Img3() {
            return S_Img3;
        }

        public String getS_Img4() {
            return S_Img4;
        }

        public String getS_Img5() {
            return S_Img5;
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

        public String getS_Remark() {
            return S_Remark;
        }

        public String getSeller() {
            return seller;
        }

        public String getSeller_home() {
            return seller_home;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public void setHelp_link(String help_link) {
            this.help_link = help_link;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIscollection(String iscollection) {
            this.iscollection = iscollection;
        }

        public void setItem_data(List<ItemDataBean> item_data) {
            this.item_data = item_data;
        }

        public void setSHeadImg(String sHeadImg) {
            this.sHeadImg = sHeadImg;
        }

        public void setSScore(String sScore) {
            this.sScore = sScore;
        }

        public void setS_Content(String S_Content) {
            this.S_Content = S_Content;
        }

        public void setS_Id(String S_Id) {
            this.S_Id = S_Id;
        }

        public void setS_Img1(String S_Img1) {
            this.S_Img1 = S_Img1;
        }

        public void setS_Img2(String S_Img2) {
            this.S_Img2 = S_Img2;
        }

        public void setS_Img3(String S_Img3) {
            this.S_Img3 = S_Img3;
        }

        public void setS_Img4(String S_Img4) {
            this.S_Img4 = S_Img4;
        }

        public void setS_Img5(String S_Img5) {
            this.S_Img5 = S_Img5;
        }

        public void setS_Money_XJ(String S_Money_XJ) {
            this.S_Money_XJ = S_Money_XJ;
        }

        public void setS_Money_YJ(String S_Money_YJ) {
            this.S_Money_YJ = S_Money_YJ;
        }

        public void setS_Name(String S_Name) {
            this.S_Name = S_Name;
        }

        public void setS_Remark(String S_Remark) {
            this.S_Remark = S_Remark;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public void setSeller_home(String seller_home) {
            this.seller_home = seller_home;
        }

        /**
         * Static nested item record with an int Id and double prices; a default instance reports 0
         * and 0.0. Doubles hold binary approximations, so a price such as 0.1 is not stored
         * exactly.
         */
        public static class ItemDataBean {
            private int Id;
            private String S_Name;
            private String S_Id;
            private String S_Img;
            private double S_Money_YJ;
            private double S_Money_XJ;

            public int getId() {
                return Id;
            }

            public String getS_Id() {
                return S_Id;
            }

            public String getS_Img() {
                return S_Img;
            }

            public double getS_Money_XJ() {
                return S_Money_XJ;
            }

            public double getS_Money_YJ() {
                return S_Money_YJ;
            }

            public String getS_Name() {
                return S_Name;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public void setS_Id(String S_Id) {
                this.S_Id = S_Id;
            }

            public void setS_Img(String S_Img) {
                this.S_Img = S_Img;
            }

            public void setS_Money_XJ(double S_Money_XJ) {
                this.S_Money_XJ = S_Money_XJ;
            }

            public void setS_Money_YJ(double S_Money_YJ) {
                this.S_Money_YJ = S_Money_YJ;
            }

            public void setS_Name(String S_Name) {
                this.S_Name = S_Name;
            }
        }
    }
}
