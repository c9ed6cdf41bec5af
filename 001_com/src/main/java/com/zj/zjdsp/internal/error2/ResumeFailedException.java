/*
 * IOException wrapping a ResumeError reason, which is kept as a public final field and also
 * written into the message.
 */
package com.zj.zjdsp.internal.error2;

import com.zj.zjdsp.internal.resume.ResumeError;

import java.io.IOException;

public class ResumeFailedException extends IOException {

    public final ResumeError reason;

    public ResumeFailedException(ResumeError reason) {
        super("Resume failed because of " + reason);
        this.reason = reason;
    }

    public ResumeError getReason() {
        return reason;
    }
}
