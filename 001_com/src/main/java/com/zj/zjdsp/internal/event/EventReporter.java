/*
 * Sends advert events to the ad server as form posts that merge the advert's fields with event
 * parameters. A string starting with "http" is treated as a monitoring URL instead and posted with
 * its host rewritten by HttpClient.route. Click and "onVisible" events also fire the advert's
 * click or impression notice URLs. Each request gets one attempt.
 */
package com.zj.zjdsp.internal.event;

import androidx.annotation.Nullable;

import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.net.HttpClient;
import com.zj.zjdsp.internal.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件上报：事件发往广告服务器，http 开头的是监测地址；曝光和点击时同时请求广告带来的监测地址
 */
public class EventReporter {

    public interface AdEventCallback<T> {
        void onResult(T result);
    }

    public static void report(Advert advert, String event) {
        report(advert, event, "");
    }

    public static void report(Advert advert, String eventOrUrl, String msgOrName) {
        // A null eventOrUrl throws here. On the plain event path, msgOrName is sent under "msg".
        if (eventOrUrl.startsWith("http")) {
            reportUrl(advert, eventOrUrl, msgOrName);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msgOrName);
        report(advert, eventOrUrl, params, null);
    }

    public static void reportEvent(Advert advert, String event) {
        report(advert, event);
    }

    public static void report(Advert advert, String event, Map<String, Object> params,
            @Nullable final AdEventCallback<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        if (advert != null) {
            map.putAll(advert.toMap());
            // Notice URLs are sent before the event itself, one request each, with the event name
            // as "name".
            String[] urls = "EVENT_CLICK".equals(event) ? advert.clickNoticeUrls
                    : "onVisible".equals(event) ? advert.impressNoticeUrls : null;
            if (urls != null) {
                for (String url : urls) {
                    reportUrl(advert, url, event);
                }
            }
        }
        // Order matters: caller params override advert fields, and "event" is put last so nothing
        // can override it.
        if (params != null) {
            map.putAll(params);
        }
        map.put("event", event);
        HttpClient.execute(new HttpRequest(map, 1, callback == null ? null : new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String content) {
                String extra = "";
                try {
                    // The callback gets the response's "extra" field, or "" when the field is
                    // missing, the body is not JSON, or the request fails. It runs on the main
                    // thread.
                    extra = new JSONObject(content).optString("extra");
                } catch (Throwable ignored) {
                }
                callback.onResult(extra);
            }

            @Override
            public void onFailure(int statusCode, String errMsg, @Nullable Throwable e) {
                callback.onResult("");
            }
        }));
    }

    public static void reportUrl(Advert advert, String url, String name) {
        // With a null advert only "name" is sent. The server setting must still be present, or
        // nothing is posted.
        HttpRequest request = new HttpRequest(advert != null ? advert.toMap() : new HashMap<String, Object>(), 1, null);
        request.params.put("name", name);
        request.url = HttpClient.route(url);
        HttpClient.execute(request);
    }

    public static void reportToUrl(Advert advert, String url, String name) {
        reportUrl(advert, url, name);
    }
}
