/*
 * Shows a yes-or-no dialog over the activity the com.qq.e SDK passes in. The download button calls
 * onConfirm. The cancel button, and cancelling the dialog with back or a tap outside, call
 * onCancel.
 */
package com.zj.zjsdkplug.internal.download;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad starts downloading an app.
 */
public class DownloadConfirmListeners {

    public static final DownloadConfirmListener DEFAULT = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否下载该应用？")
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .setOnCancelListener(dialog -> callBack.onCancel())
                    .show();
        }
    };
}
