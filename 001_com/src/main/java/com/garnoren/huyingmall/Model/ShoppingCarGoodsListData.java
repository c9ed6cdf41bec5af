/*
 * Holds one item row of the string ids carId and cSid, the strings cGuige_info, S_Name and S_Img,
 * the ints cQdtype, cQuantity and s_stock, and the double s_price. It is filled by setters or by
 * the nine-argument constructor, and it implements Serializable so instances can pass through Java
 * serialization.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;

public class ShoppingCarGoodsListData implements Serializable{

    private String carId;
    private String cGuige_info;
    private int cQdtype;
    /**
     * Nothing here keeps cQuantity above zero or at or below s_stock. The two are independent
     * ints.
     */
    private int cQuantity;
    private String cSid;
    private String S_Img;
    private String S_Name;
    /**
     * A double holds binary floating point, so 0.1 + 0.2 gives 0.30000000000000004. This matters
     * wherever prices are summed or compared for equality.
     */
    private double s_price;
    private int s_stock;

    public ShoppingCarGoodsListData() {
    }

    public String getCarId() {
        return carId;
    }

    public String getS_Img() {
        return S_Img;
    }

    public String getS_Name() {
        return S_Name;
    }

    public double getS_price() {
        return s_price;
    }

    public int getS_stock() {
        return s_stock;
    }

    public String getcGuige_info() {
        return cGuige_info;
    }

    public int getcQdtype() {
        return cQdtype;
    }

    public int getcQuantity() {
        return cQuantity;
    }

    public String getcSid() {
        return cSid;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setS_Img(String s_Img) {
        S_Img = s_Img;
    }

    public void setS_Name(String s_Name) {
        S_Name = s_Name;
    }

    public void setS_price(double s_price) {
        this.s_price = s_price;
    }

    public void setS_stock(int s_stock) {
        this.s_stock = s_stock;
    }

    public void setcGuige_info(String cGuige_info) {
        this.cGuige_info = cGuige_info;
    }

    public void setcQdtype(int cQdtype) {
        this.cQdtype = cQdtype;
    }

    public void setcQuantity(int cQuantity) {
        this.cQuantity = cQuantity;
    }

    public void setcSid(String cSid) {
        this.cSid = cSid;
    }

    /**
     * The parameter order differs from the field order: cSid comes first and carId last. Among
     * five String and three int parameters, a misplaced argument of the same type compiles
     * silently.
     */
    public ShoppingCarGoodsListData(String cSid, String s_Name, String cGuige_info, double s_price, int cQuantity, int cQdtype, String s_Img, int s_stock, String carId) {
        this.cSid = cSid;
        S_Name = s_Name;
        this.cGuige_info = cGuige_info;
        this.s_price = s_price;
        this.cQuantity = cQuantity;
        this.cQdtype = cQdtype;
        S_Img = s_Img;
        this.s_stock = s_stock;
        this.carId = carId;
    }
}
