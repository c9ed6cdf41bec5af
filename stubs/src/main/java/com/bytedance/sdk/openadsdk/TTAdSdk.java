// Stand-in for the Pangle (ByteDance) ad SDK, an ad service that can't be had here: keeps the configuration it was started with; it starts when the configuration has an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static Context context;
    public static TTAdConfig config;
    public static boolean started;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.context = context;
        TTAdSdk.config = config;
    }

    public static void start(Callback callback) {
        started = config != null && config.appId != null && !config.appId.isEmpty();
        if (started) {
            callback.success();
        } else {
            callback.fail(4000, "appId is empty");
        }
    }

    public interface Callback {

        void success();

        void fail(int code, String msg);
    }

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }
}
