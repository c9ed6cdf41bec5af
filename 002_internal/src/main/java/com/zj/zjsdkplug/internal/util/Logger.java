/*
 * Thin wrapper over android.util.Log: each method writes at one level (debug, info, warn or error)
 * under the caller's tag. The overloads without a tag log under "ZJSdk".
 */
package com.zj.zjsdkplug.internal.util;

import android.util.Log;

/**
 * The plug-in's log: every line goes to logcat under the caller's tag.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void error(String msg, Throwable throwable) {
        Log.e("ZJSdk", msg, throwable);
    }

    public static void error(Throwable throwable) {
        Log.e("ZJSdk", "", throwable);
    }

    /**
     * Logs at warn level, not error, with an empty message and the throwable's stack trace.
     */
    public static void record(Throwable throwable) {
        Log.w("ZJSdk", "", throwable);
    }
}
