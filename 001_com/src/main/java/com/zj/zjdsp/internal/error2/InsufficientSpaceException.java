/*
 * IOException carrying the required and free space counts of a shortfall, fixed at construction
 * and readable through public final fields or getters.
 */
package com.zj.zjdsp.internal.error2;

import java.io.IOException;

public class InsufficientSpaceException extends IOException {
    public final long requiredSpace;
    public final long freeSpace;

    public InsufficientSpaceException(long requiredSpace, long freeSpace) {
        // The message puts free before required: required 500 and free 100 read as "100 < 500".
        super("There is Free space less than Require space: " + freeSpace + " < " + requiredSpace);
        this.requiredSpace = requiredSpace;
        this.freeSpace = freeSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public long getRequiredSpace() {
        return requiredSpace;
    }
}
