package com.garnoren.huyingmall.net;

/**
 * 描述：网络请求回调，在主线程中执行
 */
public abstract class HttpCallback {

    /**
     * 请求成功
     *
     * @param what   请求标识
     * @param result 返回的json
     */
    public abstract void onSuccess(String what, String result);

    /**
     * 请求失败
     *
     * @param what   请求标识
     * @param result 失败信息
     */
    public void onFailure(String what, String result) {
    }
}
