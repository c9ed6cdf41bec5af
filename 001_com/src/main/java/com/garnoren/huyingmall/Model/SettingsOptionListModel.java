/*
 * Wraps the SettingsOptionListData entries in one data list; getData returns null until setData
 * runs.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class SettingsOptionListModel {

    private List<SettingsOptionListData> data;

    public List<SettingsOptionListData> getData() {
        return data;
    }

    public void setData(List<SettingsOptionListData> data) {
        this.data = data;
    }
}
