/*
 * Keeps a weak reference to the most recently resumed Activity so other code can reach a
 * foreground Activity without holding it in memory. register adds Application lifecycle callbacks
 * once per process, and only the resumed callback updates the shared activityRef.
 * getCurrentActivity reads that reference first. When the reference is empty or cleared, it falls
 * back to a reflective scan of ActivityThread's activity records for one not marked paused. The
 * class also carries a context and a debug flag that are exposed through plain getters.
 */
package com.zj.zjdsp.internal.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;


public class ActivityTracker {

    /**
     * The holder's static field is created when the holder is first used, which gives one shared
     * ActivityTracker.
     */
    public static class SingletonHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Weak, so a destroyed Activity can still be collected; get() then returns null, which sends
     * getCurrentActivity to the reflective fallback. It is written from the lifecycle callback and
     * read without locking.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Static, so it guards registration for the whole process. It is set before the callback is
     * added, so a registration that throws is not retried.
     */
    public static boolean registered = false;

    /**
     * Only an Application can register lifecycle callbacks. Any other Context is logged and
     * ignored, and registered stays false, so a later call with an Application still works.
     */
    public synchronized void register(Context context) {
        if (registered) return;
        if (context instanceof Application) {
            try {
                registered = true;
                ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        // Each resume replaces the reference, so it points at the last Activity to
                        // reach the resumed state; pause, stop and destroy leave it unchanged.
                        activityRef = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {

                    }
                });
            } catch (Throwable throwable) {
                Logger.logThrowable("", "registerActivityLifecycleCallbacks error", throwable);
            }
        } else {
            Logger.logVerbose("", "context not instanceof Application");
        }
    }

    /**
     * Returns null when neither source finds an Activity. If the reflective lookup throws, the
     * catch returns whatever was found before the exception.
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        try {
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                activity = findResumedActivity2();
            }
        } catch (Throwable e) {
            return activity;
        }
        return activity;
    }

    // 通过反射从 ActivityThread 中查找第一个未暂停的 Activity
    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    public final Activity findResumedActivity2() throws Throwable {
        // Any missing class or field, or any access failure, is thrown to the caller, and
        // getCurrentActivity catches it. Records are visited in the map's iteration order, so when
        // several records are unpaused that order decides which one is returned.
        Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClz.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClz.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
        if (activities != null) {
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Public and not assigned anywhere here, so its value depends entirely on callers setting it.
     */
    public Context context;

    public boolean debug;

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
