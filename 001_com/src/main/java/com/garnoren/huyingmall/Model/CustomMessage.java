/*
 * Four public String fields, userAvatar, userName, msg and cmd, with no accessors.
 */
package com.garnoren.huyingmall.Model;

/**
 * 从服务器获取的自定义透传消息的内容
 */

public class CustomMessage{
    public  String  userAvatar;
    public String userName;

    public String msg;
    public String  cmd  ;
}
