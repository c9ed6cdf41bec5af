package com.zj.zjdsp.internal.callback;

public interface AdLoadApi  {
    void onError(String errorMessage);
}
