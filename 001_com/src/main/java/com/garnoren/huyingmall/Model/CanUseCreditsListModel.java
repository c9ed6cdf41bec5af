/*
 * Holds the data list of CanUseCreditsListData items; the setter stores the given list reference
 * itself, not a copy.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class CanUseCreditsListModel {

    private List<CanUseCreditsListData> data;

    public List<CanUseCreditsListData> getData() {
        return data;
    }

    public void setData(List<CanUseCreditsListData> data) {
        this.data = data;
    }
}
