/*
 * Pairs one batch of recommended items in data with an int total, which stays 0 until setTotal is
 * called; the two are set independently.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HomeRecommendListModel {

    private List<HomeRecommendListData> data;
    private int total;

    public List<HomeRecommendListData> getData() {
        return data;
    }

    public void setData(List<HomeRecommendListData> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
