/*
 * Holds one option as three independent strings, a title, an image source and a link, each null
 * until its setter runs.
 */
package com.garnoren.huyingmall.Model;

/**
 * 首页选项
 */
public class HomeOptionItemListData {
    private String title;
    private String imgsrc;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
