// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a network error.
package com.bytedance.msdk.api;

public class AdError {

    public final int code;
    public final String message;
    public final int thirdSdkErrorCode;
    public final String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = code;
        this.thirdSdkErrorMessage = message;
    }
}
