/*
 * IOException signalling a busy file, with a shared INSTANCE built as an anonymous subclass.
 */
package com.zj.zjdsp.internal.error2;

import java.io.IOException;

public class FileBusyException extends IOException {
    public static final FileBusyException INSTANCE = new FileBusyException() {};

    public FileBusyException() {
        super("File busy after run");
    }
}
