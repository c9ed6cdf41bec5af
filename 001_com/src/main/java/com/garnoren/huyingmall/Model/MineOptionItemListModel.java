/*
 * Wraps the MineOptionItemListData entries in one data list; getData returns the stored list
 * itself.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class MineOptionItemListModel {

    private List<MineOptionItemListData> data;

    public List<MineOptionItemListData> getData() {
        return data;
    }

    public void setData(List<MineOptionItemListData> data) {
        this.data = data;
    }
}
