/*
 * Writes log lines to android.util.Log by looking up its methods reflectively by name. Each public
 * helper passes a method name, a tag taken from the ZjDspSdk class name, and a message prefixed
 * with the caller's label. Reflection failures are printed only in debug mode. logChunked splits
 * long messages into 4000-character pieces.
 */
package com.zj.zjdsp.internal.util;

import android.annotation.SuppressLint;

import com.zj.zjdsp.ZjDspSdk;

import java.lang.reflect.Method;

public class Logger {

    /**
     * Every line logged here uses this one tag.
     */
    public static String getTag() {
        return ZjDspSdk.class.getSimpleName();
    }

    /**
     * Routes through logChunked, so its tag argument becomes the bracketed label inside the
     * message, not the Log tag.
     */
    public static void log(String tag, String msg) {
        logChunked(tag, msg);
    }

    @SuppressLint("PrivateApi")
    public static void printLog(String methodName, String tag, String msg) {
        try {
            Class<?> logClazz = Class.forName("android.util.Log");

            // Looks up the overload that takes two String parameters. If no method with that name
            // and signature exists, the exception is caught and nothing is logged.
            Method method = logClazz.getDeclaredMethod(methodName, String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Throwable throwable) {
            ThrowableUtils.printIfDebug(throwable);
        }
    }

    @SuppressLint("PrivateApi")
    public static void printLogWithThrowable(String methodName, String tag, String msg, Throwable throwable) {
        try {
            Class<?> logClazz = Class.forName("android.util.Log");

            // Same lookup, but for the overload that takes a trailing Throwable parameter.
            Method method = logClazz.getDeclaredMethod(methodName, String.class, String.class, Throwable.class);
            method.invoke(null, tag, msg, throwable);
        } catch (Throwable throwable2) {
            ThrowableUtils.printIfDebug(throwable2);
        }
    }

    public static void logInfo(String theClass, String msg) {
        printLog("", getTag(), formatMessage(theClass, msg));
    }

    public static void logDebug(String theClass, String msg) {
        printLog("", getTag(), formatMessage(theClass, msg));
    }

    public static void logVerbose(String theClass, String msg) {
        printLog("", getTag(), formatMessage(theClass, msg));
    }

    public static void logWarning(String theClass, String msg) {
        printLog("", getTag(), formatMessage(theClass, msg));
    }

    // 日志过长时按 4000 字符分段输出
    public static void logChunked(String theClass, String msg) {
        if (msg.length() > 4000) {
            printLog("", getTag(), formatMessage(theClass, msg.substring(0, 4000)));
            // Recurses on the rest of the message. For example, a 9000-character message prints
            // 4000, 4000 and then 1000 characters, each with the prefix. A null msg throws here.
            logChunked(theClass, msg.substring(4000));
        } else {
            printLog("", getTag(), formatMessage(theClass, msg));
        }
    }

    public static void logWithThrowable(String theClass, String msg, Throwable throwable) {
        printLogWithThrowable("", getTag(), formatMessage(theClass, msg), throwable);
    }

    public static void logThrowable(String theClass, String msg, Throwable throwable) {
        printLogWithThrowable("", getTag(), formatMessage(theClass, msg), throwable);
    }

    public static void error(String theClass, String msg, Throwable throwable) {
        logThrowable(theClass, msg, throwable);
    }

    public static String formatMessage(String theClass, String msg) {
        // For example, class "Net" and msg "ok" give "[Net]:ok".
        return "[" + theClass + "]:" + msg;
    }

}
