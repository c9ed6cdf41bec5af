/*
 * Callbacks that a hosting Activity forwards to a hosted page: lifecycle, key, menu,
 * activity-result and permission-result events. setProxyHost hands the page its host.
 */
package com.zj.zjdsp.internal.proxy;

import android.content.Intent;
import android.os.Bundle;

/**
 * 由 BaseProxyActivity 托管的页面，接收它的生命周期
 */
public interface ProxyLifecycle {
    void setProxyHost(ProxyHost proxy);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onRestart();

    void onResume();

    void onPause();

    void onDestroy();

    boolean onKeyDown(int key);

    boolean onOptionsItemSelected(Object item);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
