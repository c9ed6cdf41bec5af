/*
 * IOException with the message "Interrupted" and a shared INSTANCE built as an anonymous subclass.
 */
package com.zj.zjdsp.internal.error2;

import java.io.IOException;

public class InterruptedSignalException extends IOException {
    public static final InterruptedSignalException INSTANCE = new InterruptedSignalException() {
        // On the shared instance, printStackTrace throws IllegalAccessError instead of printing
        // anything.
        @Override
        public void printStackTrace() {
            throw new IllegalAccessError("Stack is ignored for signal");
        }
    };

    public InterruptedSignalException() {
        super("Interrupted");
    }
}
