// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
