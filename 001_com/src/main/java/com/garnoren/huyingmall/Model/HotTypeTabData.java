/*
 * Plain holder for a category tab made of an int Id and two strings, filled through setters or
 * through the three-argument constructor in that same order; the no-arg constructor leaves Id at
 * 0.
 */
package com.garnoren.huyingmall.Model;

public class HotTypeTabData {
    /**
     * Id : 0//分类ID
     S_TypeName:''  //分类名称
     S_Banner:''  //分类banner图
     */

    private int Id;
    private String S_TypeName;
    private String S_Banner;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getS_TypeName() {
        return S_TypeName;
    }

    public void setS_TypeName(String s_TypeName) {
        S_TypeName = s_TypeName;
    }

    public String getS_Banner() {
        return S_Banner;
    }

    public void setS_Banner(String s_Banner) {
        S_Banner = s_Banner;
    }

    public HotTypeTabData() {
    }

    public HotTypeTabData(int id, String s_TypeName, String s_Banner) {
        Id = id;
        S_TypeName = s_TypeName;
        S_Banner = s_Banner;
    }
}
