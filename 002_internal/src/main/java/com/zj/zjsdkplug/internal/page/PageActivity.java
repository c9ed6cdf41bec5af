/*
 * When started with extra "a", creates a ContentFragment as its plug-in page and forwards onCreate
 * to it. Key presses go to the page first. onDestroy reaches the page before the activity's own
 * teardown.
 */
package com.zj.zjsdkplug.internal.page;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.zj.zjsdkplug.internal.bridge.ContentFragment;

/**
 * The page activity: it runs the content page that PageLauncher opens and hosts the ads'
 * containers.
 */
public class PageActivity extends FragmentActivity {

    public PluginPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra there is no page, and the key and destroy paths skip it.
        if (getIntent().hasExtra("a")) {
            page = new ContentFragment();
            page.activity = this;
            page.onCreate(savedInstanceState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling runs only when there is no page or the page returns false.
        return page != null && page.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
