/*
 * Sends form-encoded POST requests on a thread pool and delivers the outcome to an HttpCallback on
 * the main thread. post2 calls request, which may rewrite the host from the SERVER_SETTING system
 * property, encodes the params and reads the whole body. post2 then treats a JSON object whose
 * "state" is present and not "1" as a failure that carries its "msg". Any exception becomes a
 * fixed failure text.
 */
package com.garnoren.huyingmall.Utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.net.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：表单POST请求，回调在主线程执行
 */
public class HttpPostUtils {

    /**
     * 服务器地址设置（如 http://127.0.0.1:8080），设置后替换请求地址的协议和主机
     */
    public static final String SERVER_SETTING = "shop.server";

    /**
     * Bound to the main looper so callbacks can touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void post2(final String what, final String url, final Map<String, ?> params, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean success = false;
                try {
                    result = request(url, params);
                    // Only bodies that start with "{" are parsed, so arrays and plain text pass
                    // through as success. A malformed object throws and gets the generic failure
                    // text.
                    JSONObject json = result.trim().startsWith("{") ? JSON.parseObject(result) : null;
                    // Example: {"state":"0","msg":"x"} calls onFailure with "x"; {"state":1}
                    // succeeds because getString gives "1"; a body with no "state" key succeeds.
                    if (json != null && json.containsKey("state") && !"1".equals(json.getString("state"))) {
                        result = json.getString("msg");
                    } else {
                        success = true;
                    }
                } catch (Exception e) {
                    result = "网络请求失败，请稍后再试";
                }
                final boolean ok = success;
                final String body = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(what, body);
                        } else {
                            callback.onFailure(what, body);
                        }
                    }
                });
            }
        });
    }

    private static String request(String url, Map<String, ?> params) throws Exception {
        String server = System.getProperty(SERVER_SETTING);
        if (!AppUtils.isNullOrBlank(server)) {
            // Only the leading scheme and host are replaced by the property value; the path and
            // query are kept.
            url = url.replaceFirst("^https?://[^/]+", server);
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are UTF-8 percent-encoded and joined with &, and a null value is
            // sent as empty: {a=1, b=null} gives "a=1&b=".
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // Any status other than 200 throws here, including other 2xx codes.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
