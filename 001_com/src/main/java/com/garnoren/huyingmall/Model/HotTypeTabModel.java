/*
 * Wraps the HotTypeTabData entries in one data list with getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HotTypeTabModel {

    private List<HotTypeTabData> data;

    public List<HotTypeTabData> getData() {
        return data;
    }

    public void setData(List<HotTypeTabData> data) {
        this.data = data;
    }
}
