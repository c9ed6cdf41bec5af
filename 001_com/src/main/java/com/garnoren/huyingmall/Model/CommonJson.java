/*
 * Generic wrapper pairing a String cmd with a data payload of type T.
 */
package com.garnoren.huyingmall.Model;

/**
 * 公用的Json解析结构
 */

public class CommonJson<T> {

    public  String cmd;
    public  T data;
}
