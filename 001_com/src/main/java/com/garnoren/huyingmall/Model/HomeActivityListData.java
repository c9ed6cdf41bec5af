/*
 * Holds two Strings, c_imgurl and c_weburl, and an int c_force, set through the setters or the
 * three-argument constructor.
 */
package com.garnoren.huyingmall.Model;

/**
 * 主页活动列表
 */
public class HomeActivityListData {
    private String c_imgurl;
    private String c_weburl;
    private int c_force;

    /**
     * Leaves both Strings null and c_force at 0 until setters run.
     */
    public HomeActivityListData() {
    }

    public int getC_force() {
        return c_force;
    }

    public String getC_imgurl() {
        return c_imgurl;
    }

    public String getC_weburl() {
        return c_weburl;
    }

    public void setC_force(int c_force) {
        this.c_force = c_force;
    }

    public void setC_imgurl(String c_imgurl) {
        this.c_imgurl = c_imgurl;
    }

    public void setC_weburl(String c_weburl) {
        this.c_weburl = c_weburl;
    }

    /**
     * Both Strings come first, so c_imgurl and c_weburl must not be swapped, since the compiler
     * cannot catch it.
     */
    public HomeActivityListData(String c_imgurl, String c_weburl, int c_force) {
        this.c_imgurl = c_imgurl;
        this.c_weburl = c_weburl;
        this.c_force = c_force;
    }
}
