/*
 * Describes a product's spec options in two levels: data holds one DataBean per group, whose
 * S_Guige_Classify names the group and whose size_data lists SizeDataBean options that each carry
 * only a label.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 商品规格：每组规格的名称和可选的值
 */
public class GoodsDetailSelcetModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String S_Guige_Classify;
        private List<SizeDataBean> size_data;

        public String getS_Guige_Classify() {
            return S_Guige_Classify;
        }

        /**
         * Assigned without this, because the parameter name differs from the field only in the
         * case of its first letter.
         */
        public void setS_Guige_Classify(String s_Guige_Classify) {
            S_Guige_Classify = s_Guige_Classify;
        }

        public List<SizeDataBean> getSize_data() {
            return size_data;
        }

        public void setSize_data(List<SizeDataBean> size_data) {
            this.size_data = size_data;
        }
    }

    public static class SizeDataBean {
        private String S_Guige_Label;

        public String getS_Guige_Label() {
            return S_Guige_Label;
        }

        public void setS_Guige_Label(String s_Guige_Label) {
            S_Guige_Label = s_Guige_Label;
        }
    }
}
