/*
 * Immutable event bundling four strings, the address id, name, phone and address, all set at once
 * in the constructor with no setters, so a receiver reads them exactly as sent.
 */
package com.garnoren.huyingmall.Model;

/**
 * 选择收货地址后刷新提交订单页的地址
 */
public class MessageEvent_RefreshDeliveryAddress {
    private String addressId;
    private String name;
    private String phone;
    private String address;

    public MessageEvent_RefreshDeliveryAddress(String addressId, String name, String phone, String address) {
        this.addressId = addressId;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
