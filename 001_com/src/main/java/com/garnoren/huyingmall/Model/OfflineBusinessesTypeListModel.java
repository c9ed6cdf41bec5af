/*
 * Serializable wrapper for merchant type entries; serializing it also requires each
 * OfflineBusinessesTypeListData element to be serializable.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;
import java.util.List;

public class OfflineBusinessesTypeListModel implements Serializable {

    private List<OfflineBusinessesTypeListData> data;

    public List<OfflineBusinessesTypeListData> getData() {
        return data;
    }

    public void setData(List<OfflineBusinessesTypeListData> data) {
        this.data = data;
    }
}
