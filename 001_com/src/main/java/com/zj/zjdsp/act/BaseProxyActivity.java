/*
 * Hosts a ProxyLifecycle implementation chosen at run time. onCreate applies an optional theme
 * from extra "TB" and creates the class named in extra "TA" by reflection. It then hands that
 * object this activity as its ProxyHost and forwards lifecycle, key, menu, activity-result and
 * permission callbacks to it. Start-like callbacks reach the target after super, while pause, stop
 * and destroy reach it before super, so the target always sees a live activity. If creation fails
 * the activity finishes with target null, which every forwarder checks.
 */
package com.zj.zjdsp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjdsp.internal.proxy.ProxyHost;
import com.zj.zjdsp.internal.proxy.ProxyLifecycle;

/**
 * 广告页面的宿主：extra "TA" 是托管的 ProxyLifecycle 类名，"TB" 是主题名
 */
public class BaseProxyActivity extends AppCompatActivity implements ProxyHost {
    public ProxyLifecycle target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String theme = getIntent().getStringExtra("TB");
        if (theme != null) {
            // The theme must be set before super.onCreate for the window to use it.
            setTheme(getResources().getIdentifier(theme, "style", getPackageName()));
        }
        super.onCreate(savedInstanceState);
        try {
            // The named class needs a public no-argument constructor. A null or unknown name
            // throws, and the catch then finishes the activity.
            target = (ProxyLifecycle) Class.forName(getIntent().getStringExtra("TA")).newInstance();
        } catch (Throwable e) {
            finish();
            return;
        }
        target.setProxyHost(this);
        target.onCreate(savedInstanceState);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void finishHost() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (target != null) {
            target.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (target != null) {
            target.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (target != null) {
            target.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (target != null) {
            target.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (target != null) {
            target.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (target != null) {
            target.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The target is asked first. When it returns true, the default handling is skipped, such
        // as Back closing the activity.
        return target != null && target.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return target != null && target.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, so fragments receive it before the target.
        super.onActivityResult(requestCode, resultCode, data);
        if (target != null) {
            target.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (target != null) {
            target.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
