/*
 * Wraps the SubmitOrderListData entries in one data list with getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class SubmitOrderListModel {

    private List<SubmitOrderListData> data;

    public List<SubmitOrderListData> getData() {
        return data;
    }

    public void setData(List<SubmitOrderListData> data) {
        this.data = data;
    }
}
