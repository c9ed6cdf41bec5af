/*
 * Base class for fragments. onCreateView inflates the layout from getLayoutId, binds ButterKnife
 * views to the fragment and keeps the Unbinder. onViewCreated then calls initViews and initData
 * once the view exists. onDestroyView releases that binding, and onDestroy binds again to the
 * current view and unbinds, logging any exception instead of throwing it. The helpers match those
 * of the activity base and add map and null checks.
 */
package com.garnoren.huyingmall.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.garnoren.huyingmall.R;

import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 描述：Fragment基类
 */
public abstract class BaseFragment extends SupportFragment {

    private Unbinder unbinder;
    /**
     * Set to true in onCreateView, so the binding branch in onViewCreated runs only for a view
     * that did not come from this onCreateView.
     */
    private boolean viewCreated = false;

    /**
     * return layout id to content view
     */
    protected abstract int getLayoutId();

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
        // The builder takes getActivity(), so the fragment must be attached when this is called.
        ACProgressFlower dialog = new ACProgressFlower.Builder(getActivity())
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 集合非空
     */
    public boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() != 0;
    }

    /**
     * map非空
     */
    public boolean isMapNotEmpty(Map<?, ?> map) {
        // True only for a non-null map with at least one entry.
        return map != null && map.size() != 0;
    }

    /**
     * 对象非空
     */
    public boolean isNotNull(Object data) {
        return data != null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from this binding, for example when getView returns null after the
            // view is gone, is caught and only logged.
            ButterKnife.bind(this, getView()).unbind();
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this relies on that method having run for the
        // current view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewCreated) {
            try {
                ButterKnife.bind(this, getView());
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }
        // initViews receives the new root view and runs before initData; both are empty hooks for
        // subclasses to override.
        initViews(view);
        initData();
    }

    protected void initViews(View containView) {
    }

    public void initData() {
    }
}
