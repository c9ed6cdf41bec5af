/*
 * Lets a plugin object follow the lifecycle of a host fragment without extending it. The host is
 * stored through a(Object), and each short-named public method forwards one host event to the
 * matching overridable hook, so the host calls them in its own lifecycle order. Three hooks are
 * abstract; the rest do nothing, or return false for key events. The host is reached only by
 * reflection, so the child fragment manager and context lookups work with any host class that has
 * public getChildFragmentManager and getContext methods.
 */
package com.zj.zjsdkplug.internal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.api.IFragmentLifeCycle;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;

public abstract class BaseFragment2 implements IFragmentLifeCycle {

    /**
     * Set by a(Object) and read through reflection; while it is null, fetchChildFragmentManager
     * fails inside its try, logs, and returns null.
     */
    public Object host;
    /**
     * Cache filled by requireContext; once it is non-null, the host is not asked again.
     */
    public Context context;

    public void a(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void bb() {
        onStart();
    }

    public void ccc(int what, Object arg1) {
        onMessage(what, arg1);
    }

    public void aaa(Object obj) {
        onData(obj);
    }

    public boolean cc(int keyCode) {
        return onKeyEvent(keyCode);
    }

    public void a(Object host) {
        this.host = host;
    }

    public Object fetchChildFragmentManager() {
        Object mgr = null;
        try {
            // getMethod finds only public methods, inherited ones included; any failure, including
            // a missing method or a null host, is logged and yields null.
            Method method = host.getClass().getMethod("getChildFragmentManager");
            mgr = method.invoke(host);
        } catch (Throwable e) {
            Logger.error("", e);
        }
        return mgr;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public void aa(Bundle savedInstanceState) {
        onActivityCreated(savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
        onViewCreated(view, savedInstanceState);
    }

    public void bbb() {
        onResume();
    }

    public void c() {
        onPause();
    }

    public void aaa() {
        onStop();
    }

    public void aa() {
        onDestroyView();
    }

    public void a() {
        onDestroy();
    }

    public void aa(Context context) {
        onAttach(context);
    }

    public void b() {
        onDetach();
    }

    public void aa(boolean hidden) {
        onHiddenChanged(hidden);
    }

    /**
     * Returns the cached context first; only when it is null and a host is set does it call the
     * host's getContext by reflection and cache the result. A reflective failure or a null result
     * is logged and null is returned, so callers still have to check the value.
     */
    public Context requireContext() {
        Context ctx = context;
        if (ctx == null && host != null) {
            try {
                Method method = host.getClass().getMethod("getContext");
                context = ctx = (Context) method.invoke(host);
                if (ctx == null) {
                    throw new NullPointerException("getContext return null object");
                }
            } catch (Throwable e) {
                Logger.error("requireContext", e);
            }
        }
        return ctx;
    }

    /**
     * Like onActivityCreated and onCreateView, a subclass must supply this; it is reached through
     * a(Bundle).
     */
    public abstract void onCreate(Bundle savedInstanceState);

    public void onDestroy() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onHiddenChanged(boolean hidden) {

    }

    public void onAttach(Context context) {

    }

    public void onDetach() {

    }

    public abstract void onActivityCreated(Bundle savedInstanceState);

    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public void onDestroyView() {

    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onMessage(int what, Object arg1) {

    }

    public void onData(Object data) {

    }

    /**
     * A subclass that handles keys overrides this; cc(int) passes the result back to the host.
     */
    public boolean onKeyEvent(int keyCode) {
        return false;
    }
}
