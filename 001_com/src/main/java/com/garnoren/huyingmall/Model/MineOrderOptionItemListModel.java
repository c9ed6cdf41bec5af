/*
 * Wraps the MineOrderOptionItemListData entries in one data list; getData returns null until
 * setData is called.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class MineOrderOptionItemListModel {

    private List<MineOrderOptionItemListData> data;

    public List<MineOrderOptionItemListData> getData() {
        return data;
    }

    public void setData(List<MineOrderOptionItemListData> data) {
        this.data = data;
    }
}
