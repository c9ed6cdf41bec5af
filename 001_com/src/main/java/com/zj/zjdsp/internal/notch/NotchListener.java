/*
 * Callback that receives the notch data gathered by a notch handler.
 */
package com.zj.zjdsp.internal.notch;

public interface NotchListener {
    void onNotchInfo(NotchProperty notch);
}
