/*
 * Extends the merchant entry with one extra Distance string, assigned directly because the
 * parameter name differs only in case.
 */
package com.garnoren.huyingmall.Model;

/**
 * 附近商家：商家信息加距离（米）
 */
public class OfflineBusinessesIndexListData extends OfflineBusinessesListData {

    private String Distance;

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }
}
