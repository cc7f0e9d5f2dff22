/*
 * A send exception with two fixed messages, chosen by which constructor is called.
 */
package com.dianping.nvtunnelkit.exception;

public class SendFailException extends SendException {

    public SendFailException() {
        super("Send unknown.");
    }

    public SendFailException(int i) {
        super("send failed.");
    }
}
