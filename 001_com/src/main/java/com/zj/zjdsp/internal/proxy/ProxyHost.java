/*
 * Lets a hosted page reach its hosting Activity and ask that host to finish.
 */
package com.zj.zjdsp.internal.proxy;

import android.app.Activity;

public interface ProxyHost {
    Activity getActivity();

    void finishHost();
}
