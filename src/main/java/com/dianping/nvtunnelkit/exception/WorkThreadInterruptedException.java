/*
 * A checked exception whose message always says the send thread was interrupted.
 */
package com.dianping.nvtunnelkit.exception;

public class WorkThreadInterruptedException extends Exception {

    public WorkThreadInterruptedException() {
        super("send thread is interrupted");
    }
}
