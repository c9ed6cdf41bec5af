/*
 * Wraps a data list of DataBean rows for a chosen spec, each pairing two string fields with a
 * double price and an int stock.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 所选规格的图片、赠送贡献值、价格和库存
 */
public class GoodsSelecetPrice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both string fields start as empty strings rather than null, so a read before any setter
         * runs returns a non-null value; a setter can still store null.
         */
        private String s_guige_img = "";
        private String bonus_points = "";
        private double s_price;
        /**
         * Stock defaults to 0 when it is never set.
         */
        private int s_stock;

        public String getS_guige_img() {
            return s_guige_img;
        }

        public void setS_guige_img(String s_guige_img) {
            this.s_guige_img = s_guige_img;
        }

        public String getBonus_points() {
            return bonus_points;
        }

        public void setBonus_points(String bonus_points) {
            this.bonus_points = bonus_points;
        }

        public double getS_price() {
            return s_price;
        }

        public void setS_price(double s_price) {
            this.s_price = s_price;
        }

        public int getS_stock() {
            return s_stock;
        }

        public void setS_stock(int s_stock) {
            this.s_stock = s_stock;
        }
    }
}
