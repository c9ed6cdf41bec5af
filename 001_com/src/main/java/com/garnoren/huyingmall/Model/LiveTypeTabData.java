/*
 * Plain holder for a tab made of an int Id and two strings, set through setters or through the
 * three-argument constructor in field order; with the no-arg constructor Id is 0 and both strings
 * are null.
 */
package com.garnoren.huyingmall.Model;

public class LiveTypeTabData {
    /**
     * Id : 0 //标签ID
     L_type:''//标签类型
     L_icon:''//标签图标
     */

    private int Id;
    private String L_type;
    private String L_icon;



    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getL_type() {
        return L_type;
    }

    public void setL_type(String l_type) {
        L_type = l_type;
    }

    public String getL_icon() {
        return L_icon;
    }

    public void setL_icon(String l_icon) {
        L_icon = l_icon;
    }


    public LiveTypeTabData() {
    }

    public LiveTypeTabData(int id, String l_type, String l_icon) {
        Id = id;
        L_type = l_type;
        L_icon = l_icon;
    }

}
