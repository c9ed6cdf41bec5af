/*
 * Wraps the HomeBannerListData entries in one data list, with plain getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HomeBannerListModel {

    private List<HomeBannerListData> data;

    public List<HomeBannerListData> getData() {
        return data;
    }

    public void setData(List<HomeBannerListData> data) {
        this.data = data;
    }
}
