/*
 * Wraps the LiveShowOrHiddenData entries in one data list with getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class LiveShowOrHiddenModel {

    private List<LiveShowOrHiddenData> data;

    public List<LiveShowOrHiddenData> getData() {
        return data;
    }

    public void setData(List<LiveShowOrHiddenData> data) {
        this.data = data;
    }
}
