/*
 * Models an order list response in three levels. The outer object holds a state, a message and a
 * list of orders; each order (DataBean) holds its summary strings plus a list of items and a list
 * of buttons. Readers walk getData, then getItem_data and getBtn_data for each order. Order-level
 * amounts are Strings while item-level amounts are doubles, so combining the two levels needs
 * parsing by the caller.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class MyOrderModel {

    /**
     * state:'',//0 order data end,
     msg:'',
     data:[
     {
     o_Id:'',//order id
     o_AddTime:'',
     o_sellerName:'',
     o_AllMoney:'',
     o_State:'',
     o_PayMoney:'',
     order_info:'',
     item_data:[
     {
     s_Id:'',
     o_Money:0,
     o_Num:0,
     o_Size:'',
     o_PayMoney:0,
     o_SImg:'',
     o_SName:'',
     },
     ],
     btn_data:[
     {
     bName:'',
     bColor:'',
     bLink:'',
     },
     ],
     },
     ],
     */

    private String state;
    private String msg;
    /**
     * Null until setData is called, and the getter hands back this same list rather than a copy.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order; any of its fields, including both lists, stays null if never set.
     */
    public static class DataBean {
        /**
         * o_Id:'',//order id
         o_AddTime:'',
         o_sellerName:'',
         o_AllMoney:'',
         o_State:'',
         o_PayMoney:'',
         order_info:'',
         item_data:[
         {
         s_Id:'',
         o_Money:0,
         o_Num:0,
         o_Size:'',
         o_PayMoney:0,
         o_SImg:'',
         o_SName:'',
         },
         ],
         btn_data:[
         {
         bName:'',
         bColor:'',
         bLink:'',
         },
         ],
         */

        private String o_Id;
        private String o_AddTime;
        private String o_sellerName;
        /**
         * Order totals are text, so "12.50" and "12.5" compare as different strings even though
         * they name the same amount.
         */
        private String o_AllMoney;
        private String o_State;
        private String o_PayMoney;
        private String order_info;
        /**
         * Items of this order; null and an empty list are different states for a reader that
         * iterates over it.
         */
        private List<ItemDataBean> item_data;
        /**
         * Button entries for this order, each a name, a color and a link string.
         */
        private List<BtnDataBean> btn_data;

        public String getO_Id() {
            return o_Id;
        }

        public void setO_Id(String o_Id) {
            this.o_Id = o_Id;
        }

        public String getO_AddTime() {
            return o_AddTime;
        }

        public void setO_AddTime(String o_AddTime) {
            this.o_AddTime = o_AddTime;
        }

        public String getO_sellerName() {
            return o_sellerName;
        }

        public void setO_sellerName(String o_sellerName) {
            this.o_sellerName = o_sellerName;
        }

        public String getO_AllMoney() {
            return o_AllMoney;
        }

        public void setO_AllMoney(String o_AllMoney) {
            this.o_AllMoney = o_AllMoney;
        }

        public String getO_State() {
            return o_State;
        }

        public void setO_State(String o_State) {
            this.o_State = o_State;
        }

        public String getO_PayMoney() {
            return o_PayMoney;
        }

        public void setO_PayMoney(String o_PayMoney) {
            this.o_PayMoney = o_PayMoney;
        }

        public String getOrder_info() {
            return order_info;
        }

        public void setOrder_info(String order_info) {
            this.order_info = order_info;
        }

        public List<ItemDataBean> getItem_data() {
            return item_data;
        }

        public void setItem_data(List<ItemDataBean> item_data) {
            this.item_data = item_data;
        }

        public List<BtnDataBean> getBtn_data() {
            return btn_data;
        }

        public void setBtn_data(List<BtnDataBean> btn_data) {
            this.btn_data = btn_data;
        }

        /**
         * One line item. o_Money and o_PayMoney are doubles, so they read 0.0 when unset and carry
         * binary rounding: adding 0.1 and 0.2 gives 0.30000000000000004, so a sum of items may not
         * match the order's text totals digit for digit.
         */
        public static class ItemDataBean {
            /**
             * s_Id:'',
             o_Money:0,
             o_Num:0,
             o_Size:'',
             o_PayMoney:0,
             o_SImg:'',
             o_SName:'',
             */

            private String s_Id;
            private double o_Money;
            /**
             * Quantity as an int; an unset value reads 0.
             */
            private int o_Num;
            private String o_Size;
            /**
             * Shares its name with the order-level o_PayMoney but is a double here, while the
             * order's is a String, so the two accessors return different types.
             */
            private double o_PayMoney;
            private String o_SImg;
            private String o_SName;

            public String getS_Id() {
                return s_Id;
            }

            public void setS_Id(String s_Id) {
                this.s_Id = s_Id;
            }

            public double getO_Money() {
                return o_Money;
            }

            public void setO_Money(double o_Money) {
                this.o_Money = o_Money;
            }

            public int getO_Num() {
                return o_Num;
            }

            public void setO_Num(int o_Num) {
                this.o_Num = o_Num;
            }

            public String getO_Size() {
                return o_Size;
            }

            public void setO_Size(String o_Size) {
                this.o_Size = o_Size;
            }

            public double getO_PayMoney() {
                return o_PayMoney;
            }

            public void setO_PayMoney(double o_PayMoney) {
                this.o_PayMoney = o_PayMoney;
            }

            public String getO_SImg() {
                return o_SImg;
            }

            public void setO_SImg(String o_SImg) {
                this.o_SImg = o_SImg;
            }

            public String getO_SName() {
                return o_SName;
            }

            public void setO_SName(String o_SName) {
                this.o_SName = o_SName;
            }
        }

        /**
         * One button entry made of three strings. Its accessors use a lower-case b after get/set,
         * as in getbName, which callers must spell exactly.
         */
        public static class BtnDataBean {
            /**
             * bName:'',
             bColor:'',
             bLink:'',
             */

            private String bName;
            private String bColor;
            private String bLink;

            public String getbName() {
                return bName;
            }

            public void setbName(String bName) {
                this.bName = bName;
            }

            public String getbColor() {
                return bColor;
            }

            public void setbColor(String bColor) {
                this.bColor = bColor;
            }

            public String getbLink() {
                return bLink;
            }

            public void setbLink(String bLink) {
                this.bLink = bLink;
            }
        }
    }

}
