package com.dianping.nvnetwork.tnold.zip.gzip;

/**
 * Thrown when gzip cannot compress a request; CompressManager then resends it uncompressed.
 */
public class GzipEncodingException extends Exception {
    public GzipEncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
