/*
 * IOException with a fixed message saying the task is restricted to wifi.
 */
package com.zj.zjdsp.internal.error2;

import java.io.IOException;

public class WifiOnlyException extends IOException {

    public WifiOnlyException() {
        super("Only allows downloading this task on the wifi network type!");
    }
}
