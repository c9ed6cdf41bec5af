/*
 * Wraps the ClassifyListData entries under a single data field, with plain getter and setter.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class ClassifyListModel {

    private List<ClassifyListData> data;

    public List<ClassifyListData> getData() {
        return data;
    }

    public void setData(List<ClassifyListData> data) {
        this.data = data;
    }
}
