/*
 * Wraps the ShoppingCarGoodsListData entries in one data list; the setter stores the caller's list
 * reference.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class ShoppingCarGoodsListModel {

    private List<ShoppingCarGoodsListData> data;

    public List<ShoppingCarGoodsListData> getData() {
        return data;
    }

    public void setData(List<ShoppingCarGoodsListData> data) {
        this.data = data;
    }
}
