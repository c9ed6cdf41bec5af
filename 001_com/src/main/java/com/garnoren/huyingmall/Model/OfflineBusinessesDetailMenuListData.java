/*
 * Plain holder for a menu entry made of an int Id and a String ItemName, set through setters or
 * through the two-argument constructor; with the no-arg constructor Id is 0 and ItemName is null.
 */
package com.garnoren.huyingmall.Model;

public class OfflineBusinessesDetailMenuListData {
    /**
     * Id:0,
     ItemName:''
     */


    private int Id;
    private String ItemName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public OfflineBusinessesDetailMenuListData() {
    }

    public OfflineBusinessesDetailMenuListData(int id, String itemName) {
        Id = id;
        ItemName = itemName;
    }
}
