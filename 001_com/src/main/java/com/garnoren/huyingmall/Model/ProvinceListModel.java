/*
 * Wraps a single list of CityListModel entries in the field p, which is set by setP or the
 * constructor and returned as the same reference by getP.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class ProvinceListModel {

    /**
     * Stays null until setP or the list constructor assigns it.
     */
    private List<CityListModel> p;

    public ProvinceListModel() {
    }

    public List<CityListModel> getP() {
        return p;
    }

    public void setP(List<CityListModel> p) {
        this.p = p;
    }

    public ProvinceListModel(List<CityListModel> p) {
        this.p = p;
    }
}
