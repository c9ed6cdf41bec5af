// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: the answer to a download question.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
