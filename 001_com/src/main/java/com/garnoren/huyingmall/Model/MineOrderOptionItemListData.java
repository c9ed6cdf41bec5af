/*
 * Holds a name, an icon and a link as strings, plus an int num, for one order option item. The
 * four-argument constructor takes them in that order. With the no-arg constructor num reads 0
 * rather than null, so an unset count looks the same as a real zero.
 */
package com.garnoren.huyingmall.Model;

public class MineOrderOptionItemListData {

    /**
     * o_Name
     o_Icon
     o_Link
     */

    private String o_Name;
    private String o_Icon;
    private String o_Link;
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getO_Name() {
        return o_Name;
    }

    public void setO_Name(String o_Name) {
        this.o_Name = o_Name;
    }

    public String getO_Icon() {
        return o_Icon;
    }

    public void setO_Icon(String o_Icon) {
        this.o_Icon = o_Icon;
    }

    public String getO_Link() {
        return o_Link;
    }

    public void setO_Link(String o_Link) {
        this.o_Link = o_Link;
    }


    public MineOrderOptionItemListData() {
    }

    public MineOrderOptionItemListData(String o_Name, String o_Icon, String o_Link, int num) {
        this.o_Name = o_Name;
        this.o_Icon = o_Icon;
        this.o_Link = o_Link;
        this.num = num;
    }
}
