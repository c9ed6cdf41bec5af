/*
 * Tracks started activities through one shared instance that holds weak references, so being
 * tracked does not keep an activity alive. Each finish method first calls alive, which prunes
 * collected or finishing entries and returns a snapshot list, then finishes the matching ones;
 * exitApp finishes all and then kills the process.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：Activity管理
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 结束该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : alive()) {
            // Compares the exact runtime class, so subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除该类以外的所有Activity
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : alive()) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : alive()) {
            activity.finish();
        }
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        finishAll();
        Process.killProcess(Process.myPid());
    }

    private List<Activity> alive() {
        List<Activity> list = new ArrayList<>();
        // Removing through the iterator lets pruning happen during the loop without an exception;
        // returning a copy lets callers finish activities without touching the tracked list.
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            } else {
                list.add(activity);
            }
        }
        return list;
    }
}
