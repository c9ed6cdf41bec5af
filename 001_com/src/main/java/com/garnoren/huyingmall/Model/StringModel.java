/*
 * Wraps a bare list of strings under a single data field.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class StringModel {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
