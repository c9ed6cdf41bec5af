/*
 * Uses HomeShopAreaListData as its element type, so these goods share the shape of the shop-area
 * entries.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class LiveHotGoodsListModel {

    private List<HomeShopAreaListData> data;

    public List<HomeShopAreaListData> getData() {
        return data;
    }

    public void setData(List<HomeShopAreaListData> data) {
        this.data = data;
    }
}
