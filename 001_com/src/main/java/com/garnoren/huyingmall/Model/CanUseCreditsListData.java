/*
 * Pairs two String values, userBlance and canUse, with a getter and setter for each. Both are
 * Strings, so any numeric use needs parsing by the caller.
 */
package com.garnoren.huyingmall.Model;

public class CanUseCreditsListData {
    private String userBlance;
    private String canUse;

    public CanUseCreditsListData() {
    }

    public String getCanUse() {
        return canUse;
    }

    public String getUserBlance() {
        return userBlance;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public void setUserBlance(String userBlance) {
        this.userBlance = userBlance;
    }

    public CanUseCreditsListData(String userBlance, String canUse) {

        this.userBlance = userBlance;
        this.canUse = canUse;
    }
}
