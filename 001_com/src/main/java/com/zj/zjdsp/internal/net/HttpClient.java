/*
 * Posts form-encoded parameter maps to a server URL read from a system property, retrying up to
 * the request's count. The body or the last error goes to the callback on the main thread. All
 * work runs on one cached thread pool, which the download code also uses. When the property is
 * unset, no request is made and the callback gets code -1 with "no server".
 */
package com.zj.zjdsp.internal.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.zj.zjdsp.internal.request.HttpRequest;
import com.zj.zjdsp.internal.util.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告请求：表单 POST 到广告服务器，回调在主线程
 */
public class HttpClient {
    /**
     * 广告请求地址的设置（系统属性），如 http://127.0.0.1:8081/ad；上报地址的协议和主机也换成它的
     */
    public static final String SERVER_SETTING = "zjdsp.server";
    /**
     * Each queued task gets an idle or new thread, so requests run concurrently with no upper
     * bound.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onSuccess(String content);

        void onFailure(int statusCode, String errMsg, @Nullable Throwable e);
    }

    public static String serverUrl() {
        // The empty default means "not configured"; both execute() and route() depend on it.
        return System.getProperty(SERVER_SETTING, "");
    }

    /**
     * 固定的上报主机换成设置里的主机；未设置时原样返回
     */
    public static String route(String url) {
        Uri server = Uri.parse(serverUrl());
        // An empty or host-less setting has no authority, so the URL is used as given.
        if (server.getAuthority() == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).toString();
    }

    public static void execute(final HttpRequest request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String msg = "no server";
                Throwable error = null;
                // A count of 0 or less still gives one attempt. The setting is checked before
                // every attempt, so clearing it stops further retries.
                for (int i = 0; i < Math.max(1, request.requestCount) && !serverUrl().isEmpty(); i++) {
                    try {
                        // Requests without their own url go to the server setting itself.
                        final String body = post(request.url != null ? request.url : serverUrl(), DigestUtils.buildQueryString(request.params));
                        if (request.callback != null) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    request.callback.onSuccess(body);
                                }
                            });
                        }
                        return;
                    } catch (Throwable e) {
                        // Only the last failure is kept. Its HTTP status, or -1 for network and
                        // other errors, goes to onFailure.
                        code = e instanceof HttpStatusException ? ((HttpStatusException) e).code : -1;
                        msg = String.valueOf(e.getMessage());
                        error = e;
                    }
                }
                final int statusCode = code;
                final String errMsg = msg;
                final Throwable e = error;
                if (request.callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onFailure(statusCode, errMsg, e);
                        }
                    });
                }
            }
        });
    }

    public static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // Enabling output makes HttpURLConnection send a POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200, including other 2xx codes, counts as a failure and is
        // retried.
        if (conn.getResponseCode() != 200) {
            throw new HttpStatusException(conn.getResponseCode(), conn.getResponseMessage());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    public static class HttpStatusException extends Exception {
        public final int code;

        public HttpStatusException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
