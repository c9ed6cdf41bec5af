/*
 * Holds three strings for one option item: a name, an icon and a link. The constructor takes them
 * in that order, which differs from the order of the getters in the class, and the no-arg
 * constructor leaves all three null.
 */
package com.garnoren.huyingmall.Model;

public class MineOptionItemListData {

    /**
     * i_name
     i_icon
     i_link
     */

    private String i_name;
    private String i_icon;
    private String i_link;


    public String getI_icon() {
        return i_icon;
    }

    public void setI_icon(String i_icon) {
        this.i_icon = i_icon;
    }

    public String getI_link() {
        return i_link;
    }

    public void setI_link(String i_link) {
        this.i_link = i_link;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }




    public MineOptionItemListData() {
    }

    public MineOptionItemListData(String i_name, String i_icon, String i_link) {
        this.i_name = i_name;
        this.i_icon = i_icon;
        this.i_link = i_link;

    }
}
