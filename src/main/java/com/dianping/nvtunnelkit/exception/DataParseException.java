package com.dianping.nvtunnelkit.exception;

/**
 * A frame read from the tunnel could not be parsed.
 */
public class DataParseException extends Exception {
    public DataParseException(String message) {
        super(message);
    }
}
