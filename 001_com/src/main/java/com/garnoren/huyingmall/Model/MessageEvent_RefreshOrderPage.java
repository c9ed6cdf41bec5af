/*
 * Immutable event holding a single typeId string fixed by the constructor, with only a getter.
 */
package com.garnoren.huyingmall.Model;

/**
 * 刷新我的订单页，typeId为要显示的订单类型
 */
public class MessageEvent_RefreshOrderPage {
    private String typeId;

    public MessageEvent_RefreshOrderPage(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }
}
