package com.dianping.nvtunnelkit.exception;

/**
 * A request that could not be sent through a tunnel.
 */
public class SendException extends Exception {
    public SendException(String message) {
        super(message);
    }
}
