/*
 * Unlike the other list wrappers in this package, the items sit under contents rather than data,
 * alongside an int total that defaults to 0.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class OfflineBusinessesIndexListModel {

    private List<OfflineBusinessesIndexListData> contents;
    private int total;

    public List<OfflineBusinessesIndexListData> getContents() {
        return contents;
    }

    public void setContents(List<OfflineBusinessesIndexListData> contents) {
        this.contents = contents;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
