/*
 * Groups a list of HomeShopAreaListData items under an itembanner String and a B_Link String, set
 * by the setters or the three-argument constructor.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 商圈model
 */
public class HomeShopAreaListModelData {

    private String itembanner;
    private String B_Link;
    private List<HomeShopAreaListData> item_data;


    public HomeShopAreaListModelData() {
    }

    public String getB_Link() {
        return B_Link;
    }

    /**
     * Returns the same list reference the constructor or setter stored, not a copy, so edits on
     * either side show through. It is null if never set, so callers should check before iterating.
     */
    public List<HomeShopAreaListData> getItem_data() {
        return item_data;
    }

    public String getItembanner() {
        return itembanner;
    }

    public void setB_Link(String b_Link) {
        B_Link = b_Link;
    }

    public void setItem_data(List<HomeShopAreaListData> item_data) {
        this.item_data = item_data;
    }

    public void setItembanner(String itembanner) {
        this.itembanner = itembanner;
    }

    public HomeShopAreaListModelData(String itembanner, String b_Link, List<HomeShopAreaListData> item_data) {

        this.itembanner = itembanner;
        B_Link = b_Link;
        this.item_data = item_data;
    }
}
