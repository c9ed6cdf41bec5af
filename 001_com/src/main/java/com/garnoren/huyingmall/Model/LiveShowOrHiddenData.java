/*
 * Carries a single int status; the setter and the constructor store any value without a check, and
 * the no-arg constructor leaves it at 0.
 */
package com.garnoren.huyingmall.Model;

public class LiveShowOrHiddenData {
    /**
     * a_status:0关闭直播
     a_status:1开启直播
     */

    private int a_status;

    public int getA_status() {
        return a_status;
    }

    public void setA_status(int a_status) {
        this.a_status = a_status;
    }

    public LiveShowOrHiddenData() {

    }

    public LiveShowOrHiddenData(int a_status) {
        this.a_status = a_status;
    }
}
