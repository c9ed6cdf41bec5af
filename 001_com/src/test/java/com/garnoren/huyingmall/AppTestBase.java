package com.garnoren.huyingmall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tencent.imsdk.TIMManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import stand.shop.ShopServer;

/** Runs each test with the shop stand-in on 127.0.0.1 and the app pointed at it, and a new IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click guard is static and opens again only through the main looper, which tests reset.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // PictureSelector's guard keeps the last open's time across tests, while the test clock starts anew.
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        // A new process has a new event bus: the screens of earlier tests hear nothing of this one.
        setStatic(EventBus.class, "defaultInstance", null);
        TIMManager.reset();
        server = ShopServer.start();
        System.setProperty(HttpPostUtils.SERVER_SETTING, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HttpPostUtils.SERVER_SETTING);
    }

    /** Sets a library's static field (as a new process finds it, or as a test needs it). */
    public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper for a while, where an answer changes nothing that a test could wait for. */
    public static void idleFor(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The row of a store table whose field holds the value, or null. */
    protected JSONObject storeRow(String table, String field, String value) {
        // The stand-in changes its store while it answers, under its own lock.
        synchronized (server) {
            for (Object row : server.store().getJSONArray(table)) {
                if (value.equals(((JSONObject) row).getString(field))) {
                    return (JSONObject) row;
                }
            }
        }
        return null;
    }

    /** Clicks a view, then idles so that ButterKnife's click debouncing ends. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and starts it the way the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertNotNull(next[0].getComponent());
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Calls the page's JS bridge "js_doClick" on another thread, as the page's script does, then idles. */
    public static void callBridge(WebView page, String method, Object... args) throws Throwable {
        Object bridge = shadowOf(page).getJavascriptInterface("js_doClick");
        Throwable[] thrown = new Throwable[1];
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Thread script = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Exception e) {
                        thrown[0] = e.getCause() != null ? e.getCause() : e;
                    }
                });
                script.start();
                script.join();
                shadowOf(Looper.getMainLooper()).idle();
                if (thrown[0] != null) {
                    throw thrown[0];
                }
                return;
            }
        }
        fail("no bridge method " + method);
    }

    /** The texts shown in a view tree, one a line. */
    public static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
