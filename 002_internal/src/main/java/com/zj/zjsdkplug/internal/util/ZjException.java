/*
 * Checked exception built from either a message or a cause.
 */
package com.zj.zjsdkplug.internal.util;

public class ZjException extends Exception {

    public ZjException(String message) {
        super(message);
    }

    public ZjException(Throwable cause) {
        super(cause);
    }
}
