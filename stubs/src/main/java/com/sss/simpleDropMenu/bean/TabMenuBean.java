// Stand-in for SimpleDropMenu (com.sss.simpleDropMenu): only the members this app calls.
package com.sss.simpleDropMenu.bean;

public class TabMenuBean {

    private final String title;
    private final boolean canDropDown;

    public TabMenuBean(String title, boolean canDropDown) {
        this.title = title;
        this.canDropDown = canDropDown;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanDropDown() {
        return canDropDown;
    }
}
