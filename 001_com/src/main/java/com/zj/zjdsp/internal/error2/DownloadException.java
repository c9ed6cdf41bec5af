package com.zj.zjdsp.internal.error2;

import java.io.IOException;

public class DownloadException extends IOException {


    /**
     * Constructs a new {@code IOException} with the specified detail message.  The
     * cause is not initialized, and may subsequently be initialized by a
     * call to {@link #initCause}.
     *
     * @param message the detail message. The detail message is saved for
     *                later retrieval by the {@link #getMessage()} method.
     */
    public DownloadException(String message) {
        super(message);
    }
}
