/*
 * Holds a list of LiveListData in data plus an int total; nothing here ties total to the list
 * size.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class LiveListModel {

    private List<LiveListData> data;
    private int total;

    public List<LiveListData> getData() {
        return data;
    }

    public void setData(List<LiveListData> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
