/*
 * Wraps the HomeNoticeListData entries in one data list, with plain getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HomeNoticeListModel {

    private List<HomeNoticeListData> data;

    public List<HomeNoticeListData> getData() {
        return data;
    }

    public void setData(List<HomeNoticeListData> data) {
        this.data = data;
    }
}
