/*
 * Base for ad screens that run inside a proxy host. The host calls the ProxyLifecycle methods, and
 * this class relays each one to an overridable hook such as start, pause, onBackKey,
 * onMenuItemSelected or handleActivityResult, whose defaults do nothing or return false.
 * getActivity lazily fetches the host Activity from the proxy given to setProxyHost and caches it.
 * onCreate registers a notch observer when hasNotch returns true, then calls the subclass's
 * setupContent, which builds its view and passes it to setContent so it can be wrapped for the
 * notch.
 */
package com.zj.zjdsp.internal.adscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zj.zjdsp.internal.core.SdkInitializer;
import com.zj.zjdsp.internal.notch.NotchListener;
import com.zj.zjdsp.internal.notch.NotchProperty;
import com.zj.zjdsp.internal.proxy.ProxyHost;
import com.zj.zjdsp.internal.proxy.ProxyLifecycle;

public abstract class BaseAdActivity implements ProxyLifecycle {
    public Activity activity;
    /**
     * Static tri-state cache shared by all instances: null means not yet probed, and after the
     * first isTbsAvailable call it holds the result.
     */
    public static Boolean tbsAvailable;
    public ProxyHost proxy;

    @Override
    public void setProxyHost(ProxyHost proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean onOptionsItemSelected(Object item) {
        // Any argument that is not a MenuItem, including null, reaches onMenuItemSelected as null.
        MenuItem menuItem = null;
        if (item instanceof MenuItem) {
            menuItem = (MenuItem) item;
        }
        return onMenuItemSelected(menuItem);
    }

    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    public boolean onMenuItemSelected(@Nullable MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // hasNotch returns false by default, so the observer is registered only by subclasses that
        // override it. The registration happens before setupContent runs.
        if (hasNotch()) {
            SdkInitializer.getInstance().observeNotch(getActivity(), createWindowListener());
        }
        setupContent(savedInstanceState);
    }

    public abstract void setupContent(Bundle savedInstanceState);

    public void setContent(View content) {
        // Uses the activity field directly rather than getActivity(), so getActivity() must
        // already have been called. The subclasses shown do this at the start of setupContent.
        activity.setContentView(wrapWithNotch(content));
    }

    public NotchListener createWindowListener() {
        // The default listener ignores notch information. Subclasses override this to react to it.
        return new NotchListener() {
            @Override
            public void onNotchInfo(NotchProperty notchProperty) {
            }
        };
    }

    public boolean hasNotch() {
        return false;
    }

    // Places the content below a container reserved for the notch area.
    public final View wrapWithNotch(View content) {
        if (!hasNotch()) {
            return content;
        }
        // The container is empty and WRAP_CONTENT, so it takes no height until something is added
        // to it.
        final Context context = content.getContext();
        RelativeLayout outer = new RelativeLayout(context);
        FrameLayout container = new FrameLayout(context);
        container.setTag("notch_container");
        // A generated id is needed because RelativeLayout.BELOW refers to the sibling by id.
        int id = View.generateViewId();
        container.setId(id);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        outer.addView(container, barParams);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, id);
        outer.addView(content, contentParams);
        return outer;
    }

    public boolean isTbsAvailable() {
        if (tbsAvailable == null) {
            try {
                // Passing false for initialize loads the named WebView class without running its
                // static initializers. Any Throwable, such as ClassNotFoundException or a linkage
                // error, counts as unavailable.
                Class.forName("com.tencent.smtt.sdk.WebView", false, this.getClass().getClassLoader());
                tbsAvailable = true;
            } catch (Throwable t) {
                tbsAvailable = false;
            }
        }
        return tbsAvailable;
    }

    public Activity getActivity() {
        // If the proxy is null or its call throws, the error is swallowed and null is returned.
        // The field stays null, so the next call tries again.
        if (activity == null) {
            try {
                activity = proxy.getActivity();
            } catch (Throwable ignored) {
            }
        }
        return activity;
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onStop() {
        stop();
    }

    @Override
    public void onRestart() {
        restart();
    }

    @Override
    public void onResume() {
        resume();
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void onPause() {
        pause();
    }

    @Override
    public boolean onKeyDown(int key) {
        // Every key code is sent to onBackKey, not only the back key. The default of false means
        // the key was not handled.
        return onBackKey(key);
    }

    public boolean onBackKey(int key) {
        return false;
    }

    public void restart() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void start() {
    }

    public void finishProxy() {
        // Any failure here is ignored, including a null proxy when setProxyHost was never called.
        try {
            proxy.finishHost();
        } catch (Throwable ignored) {
        }
    }
}
