/*
 * Holds one entry made of an integer Id plus the strings m_Name and m_Link, filled by setters or
 * by the three-argument constructor.
 */
package com.garnoren.huyingmall.Model;

public class SettingsOptionListData {

    private int Id;
    private String m_Link;
    private String m_Name;

    public SettingsOptionListData() {
    }

    public int getId() {
        return Id;
    }

    public String getM_Link() {
        return m_Link;
    }

    public String getM_Name() {
        return m_Name;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setM_Link(String m_Link) {
        this.m_Link = m_Link;
    }

    public void setM_Name(String m_Name) {
        this.m_Name = m_Name;
    }

    /**
     * Takes m_Name before m_Link. Both are Strings, so swapped arguments compile without complaint
     * and each value lands in the other field.
     */
    public SettingsOptionListData(int id, String m_Name, String m_Link) {
        Id = id;
        this.m_Name = m_Name;
        this.m_Link = m_Link;
    }
}
