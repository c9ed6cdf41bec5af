/*
 * Wraps the LiveTypeTabData entries in one data list with getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class LiveTypeTabModel {

    private List<LiveTypeTabData> data;

    public List<LiveTypeTabData> getData() {
        return data;
    }

    public void setData(List<LiveTypeTabData> data) {
        this.data = data;
    }
}
