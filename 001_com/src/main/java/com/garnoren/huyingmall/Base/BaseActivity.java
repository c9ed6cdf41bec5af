/*
 * Base class for activities that fixes the startup order. onCreate sets the layout from
 * getLayoutId, binds ButterKnife views, and paints a white status bar with dark icons. It then
 * calls init, initData and initListeners in that order, so subclasses can use bound views in all
 * three hooks. It also offers a one-button hint dialog, a cancelable progress spinner and a list
 * emptiness check.
 */
package com.garnoren.huyingmall.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.ButterKnife;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.StatusBarUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 描述：SupportActivity的基类
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * 提示弹框
     */
    public void showHintDialog(Activity activity, String content) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(content)
                .setIcon(R.mipmap.ic_logo)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * 进度条
     */
    public ACProgressFlower createProgressDialog() {
        ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();
        // Cancelable, so the back key dismisses the spinner; the caller still has to call show on
        // it.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 集合非空
     */
    public boolean isListNotEmpty(List<?> list) {
        // True only for a non-null list with at least one element.
        return list != null && list.size() != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binds views to whatever getActivity returns, so subclasses must return this activity. It
        // runs after setContentView so the views already exist.
        ButterKnife.bind(getActivity());
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarDarkMode(this, true);
        init();
        initData(savedInstanceState);
        initListeners();
    }

    protected abstract Activity getActivity();

    public void init() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListeners() {
    }

    /**
     * return layout id to content view
     */
    protected abstract int getLayoutId();
}
