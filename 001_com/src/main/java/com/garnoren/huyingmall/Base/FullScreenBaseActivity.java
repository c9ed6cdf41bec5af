/*
 * A base activity that sets the fullscreen window flag before the parent's onCreate, then calls
 * the empty initView hook for subclasses. createProgressDialog(boolean) builds the parent's dialog
 * and sets whether it can be cancelled.
 */
package com.garnoren.huyingmall.Base;

import android.os.Bundle;
import android.view.WindowManager;

import cc.cloudist.acplibrary.ACProgressFlower;

/**
 * 描述：全屏Activity基类
 */
public abstract class FullScreenBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    public ACProgressFlower createProgressDialog(boolean cancelable) {
        ACProgressFlower dialog = createProgressDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
