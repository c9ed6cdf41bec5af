/*
 * One request for HttpClient: the parameters to post, an attempt limit, an optional callback and
 * an optional target URL.
 */
package com.zj.zjdsp.internal.request;

import com.zj.zjdsp.internal.net.HttpClient;

import java.util.Map;

public class HttpRequest {
    /**
     * The map reference is kept as given, so any change made before sending reaches the body.
     */
    public final Map<String, Object> params;
    /**
     * 失败时最多请求的次数
     */
    public final int requestCount;
    public final HttpClient.HttpCallback callback;
    /**
     * 为空时发往广告请求地址
     */
    public String url;

    public HttpRequest(Map<String, Object> params, int requestCount, HttpClient.HttpCallback callback) {
        this.params = params;
        this.requestCount = requestCount;
        this.callback = callback;
    }
}
