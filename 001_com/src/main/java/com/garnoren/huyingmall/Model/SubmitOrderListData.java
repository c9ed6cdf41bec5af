/*
 * Carries a single string, settlement, set by the setter or the one-argument constructor and read
 * back unchanged by getSettlement.
 */
package com.garnoren.huyingmall.Model;

public class SubmitOrderListData {

    private String settlement;

    public SubmitOrderListData() {
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public SubmitOrderListData(String settlement) {
        this.settlement = settlement;
    }
}
