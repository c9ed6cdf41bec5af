/*
 * Pairs a msg string with a list of LoginData; as it is Serializable, writing it out also requires
 * the list's elements to be serializable.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;
import java.util.List;

public class LoginModel implements Serializable {

    private String msg;
    private List<LoginData> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<LoginData> getData() {
        return data;
    }

    public void setData(List<LoginData> data) {
        this.data = data;
    }
}
