/*
 * Carries one entry of an S_TypeName String, an int Id and an S_Banner String, filled either by
 * the setters or by the three-argument constructor.
 */
package com.garnoren.huyingmall.Model;

/**
 * 第一级 分类和banner
 */
public class ClassifyListData {
    private String S_TypeName;
    private int Id;
    private String S_Banner;

    public ClassifyListData() {
    }

    public int getId() {
        return Id;
    }

    public String getS_Banner() {
        return S_Banner;
    }

    public String getS_TypeName() {
        return S_TypeName;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setS_Banner(String s_Banner) {
        S_Banner = s_Banner;
    }

    public void setS_TypeName(String s_TypeName) {
        S_TypeName = s_TypeName;
    }

    /**
     * Both String arguments can be swapped without a compile error, so call sites must keep the
     * order S_TypeName, id, S_Banner.
     */
    public ClassifyListData(String s_TypeName, int id, String s_Banner) {

        S_TypeName = s_TypeName;
        Id = id;
        S_Banner = s_Banner;
    }
}
