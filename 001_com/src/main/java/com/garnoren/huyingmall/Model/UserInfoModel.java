/*
 * Wraps the UserInfoData entries in one data list with getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class UserInfoModel {

    private List<UserInfoData> data;

    public List<UserInfoData> getData() {
        return data;
    }

    public void setData(List<UserInfoData> data) {
        this.data = data;
    }
}
