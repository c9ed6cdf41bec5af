package com.zj.zjdsp;

import android.app.Activity;

import com.garnoren.huyingmall.AppTestBase;
import com.zj.zjdsp.internal.net.HttpClient;
import com.zj.zjdsp.internal.util.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stand.ad.AdServer;

/** Runs each test with the ad server stand-in, the SDK pointed at it and initialised, and an Activity to show ads in. */
public abstract class AdTestBase extends AppTestBase {

    protected AdServer ads;
    protected Activity activity;
    /** The listener calls that {@link #record} listeners received, by method name, and their last arguments. */
    protected final List<String> calls = new ArrayList<>();
    protected final Map<String, Object[]> args = new HashMap<>();

    @Before
    public void startAds() throws Exception {
        ads = AdServer.start();
        System.setProperty(HttpClient.SERVER_SETTING, ads.adUrl());
        // the tracker registers once a process; each test has a new application
        ActivityTracker.registered = false;
        ZjDspSdk.init(RuntimeEnvironment.getApplication(), "app-1", false, 1);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopAds() {
        ads.stop();
        System.clearProperty(HttpClient.SERVER_SETTING);
    }

    /** A listener of the type that records each call in {@link #calls}. */
    @SuppressWarnings("unchecked")
    protected <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            calls.add(method.getName());
            args.put(method.getName(), a);
            return null;
        });
    }
}
