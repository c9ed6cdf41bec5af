/*
 * An immutable ad error passed to listeners, holding a numeric code and a message. toString joins
 * them as the code, a colon, then the message.
 */
package com.zj.zjsdk.ad;

public class ZjAdError {

    public final int errorCode;
    public final String errorMsg;

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return errorCode + ":" + errorMsg;
    }
}
