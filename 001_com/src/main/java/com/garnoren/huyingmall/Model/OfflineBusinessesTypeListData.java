/*
 * Holds one record of an integer Id and three strings, L_TypeName, L_Img and L_link, set by
 * setters or by the four-argument constructor. It implements Serializable so instances can pass
 * through Java serialization.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;

public class OfflineBusinessesTypeListData implements Serializable{

    private String  L_TypeName;
    private int Id;
    private String L_Img;
    private String L_link;

    public OfflineBusinessesTypeListData() {
    }

    public int getId() {
        return Id;
    }

    public String getL_Img() {
        return L_Img;
    }

    public String getL_TypeName() {
        return L_TypeName;
    }

    public String getL_link() {
        return L_link;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setL_Img(String l_Img) {
        L_Img = l_Img;
    }

    public void setL_TypeName(String l_TypeName) {
        L_TypeName = l_TypeName;
    }

    public void setL_link(String l_link) {
        L_link = l_link;
    }

    /**
     * Takes L_TypeName first and Id second. The three String parameters can be given in the wrong
     * positions and still compile.
     */
    public OfflineBusinessesTypeListData(String l_TypeName, int id, String l_Img, String l_link) {
        L_TypeName = l_TypeName;
        Id = id;
        L_Img = l_Img;
        L_link = l_link;
    }
}
