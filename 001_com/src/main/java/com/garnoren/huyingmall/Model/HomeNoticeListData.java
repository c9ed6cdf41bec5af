/*
 * Pairs an s_title String with an nLink String, filled by the setters or by the two-argument
 * constructor with the title first. Its accessors are named getnLink and setnLink, with a
 * lowercase n.
 */
package com.garnoren.huyingmall.Model;

/**
 * 主页公告列表
 */
public class HomeNoticeListData {
    private String s_title;
    private String nLink;

    public HomeNoticeListData() {
    }

    public String getS_title() {
        return s_title;
    }

    public String getnLink() {
        return nLink;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public void setnLink(String nLink) {
        this.nLink = nLink;
    }

    public HomeNoticeListData(String s_title, String nLink) {
        this.s_title = s_title;
        this.nLink = nLink;
    }
}
