/*
 * A checked exception that carries, besides its message, the size value given by the thrower,
 * readable through getSize.
 */
package com.dianping.nvtunnelkit.exception;

public class DataSizeLimitException extends Exception {
    public final long size;

    public DataSizeLimitException(final String message, final long size) {
        super(message);
        this.size = size;
    }

    public final long getSize() {
        return this.size;
    }
}
