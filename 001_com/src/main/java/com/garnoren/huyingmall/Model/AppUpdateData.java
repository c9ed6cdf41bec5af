/*
 * Holds one set of update values as plain fields: two ints (app_edition, app_edition_yjy), a
 * remark String, two link Strings and an int a_force. Instances are either built empty and filled
 * through the setters or built at once through the six-argument constructor. No method reads one
 * field to derive another.
 */
package com.garnoren.huyingmall.Model;

public class AppUpdateData {
    private int app_edition;
    private int app_edition_yjy;
    private String a_remark;
    private String a_link;
    private String a_link_yjy;
    private int a_force;

    /**
     * Leaves every int at 0 and every String at null until a setter runs, so readers must handle
     * null links and remark.
     */
    public AppUpdateData() {
    }

    public int getA_force() {
        return a_force;
    }

    public String getA_link() {
        return a_link;
    }

    public String getA_link_yjy() {
        return a_link_yjy;
    }

    public String getA_remark() {
        return a_remark;
    }

    public int getApp_edition() {
        return app_edition;
    }

    public int getApp_edition_yjy() {
        return app_edition_yjy;
    }

    public void setA_force(int a_force) {
        this.a_force = a_force;
    }

    public void setA_link(String a_link) {
        this.a_link = a_link;
    }

    public void setA_link_yjy(String a_link_yjy) {
        this.a_link_yjy = a_link_yjy;
    }

    public void setA_remark(String a_remark) {
        this.a_remark = a_remark;
    }

    public void setApp_edition(int app_edition) {
        this.app_edition = app_edition;
    }

    public void setApp_edition_yjy(int app_edition_yjy) {
        this.app_edition_yjy = app_edition_yjy;
    }

    public AppUpdateData(int app_edition, int app_edition_yjy, String a_remark, String a_link, String a_link_yjy, int a_force) {

        this.app_edition = app_edition;
        this.app_edition_yjy = app_edition_yjy;
        this.a_remark = a_remark;
        this.a_link = a_link;
        this.a_link_yjy = a_link_yjy;
        this.a_force = a_force;
    }
}
