/*
 * Pairs an S_Link String with an S_IMGSRC String. The constructor takes the link first and the
 * image second, and the compiler cannot catch a swap.
 */
package com.garnoren.huyingmall.Model;

/**
 * 主页banner列表
 */
public class HomeBannerListData {
    private String S_Link;
    private String S_IMGSRC;

    public HomeBannerListData() {
    }

    public String getS_IMGSRC() {
        return S_IMGSRC;
    }

    public String getS_Link() {
        return S_Link;
    }

    public void setS_IMGSRC(String s_IMGSRC) {
        S_IMGSRC = s_IMGSRC;
    }

    public void setS_Link(String s_Link) {
        S_Link = s_Link;
    }

    public HomeBannerListData(String s_Link, String s_IMGSRC) {

        S_Link = s_Link;
        S_IMGSRC = s_IMGSRC;
    }


}
