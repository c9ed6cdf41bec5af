/*
 * IOException for a response code that cannot be handled, keeping that code as a field.
 */
package com.zj.zjdsp.internal.error2;

import java.io.IOException;

public class ResponseCodeException extends IOException {
    public final int responseCode;


    public ResponseCodeException(int responseCode, long requestOffset) {
        // The request offset appears only in this message; it is not stored as a field.
        super("Response code can't handled on internal "+responseCode+" with current offset "+requestOffset);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return this.responseCode;
    }
}
