/*
 * Wraps the delivery address entries in a data list; the setter keeps the caller's list reference,
 * not a copy.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class DeliveryAddressListModel {

    private List<DeliveryAddressListData> data;

    public List<DeliveryAddressListData> getData() {
        return data;
    }

    public void setData(List<DeliveryAddressListData> data) {
        this.data = data;
    }
}
