/*
 * Wraps the HomeOptionItemListData entries under data; getData returns the stored list itself.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HomeOptionItemListModel {

    private List<HomeOptionItemListData> data;

    public List<HomeOptionItemListData> getData() {
        return data;
    }

    public void setData(List<HomeOptionItemListData> data) {
        this.data = data;
    }
}
