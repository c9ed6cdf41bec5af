/*
 * Carries a data list of ContentVersionsListData; getData returns null until setData has been
 * called.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class ContentVersionsListModel {

    private List<ContentVersionsListData> data;

    public List<ContentVersionsListData> getData() {
        return data;
    }

    public void setData(List<ContentVersionsListData> data) {
        this.data = data;
    }
}
