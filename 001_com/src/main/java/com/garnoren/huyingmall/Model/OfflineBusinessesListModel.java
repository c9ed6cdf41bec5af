/*
 * Holds a batch of OfflineBusinessesListData in data with an int total; getData returns the stored
 * list itself, so changes made by callers show up in this model.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class OfflineBusinessesListModel {

    private List<OfflineBusinessesListData> data;
    private int total;

    public List<OfflineBusinessesListData> getData() {
        return data;
    }

    public void setData(List<OfflineBusinessesListData> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
