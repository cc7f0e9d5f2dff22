package com.dianping.nvnetwork.tnold.zip.hpack;

/**
 * Thrown when a request's header part cannot be HPACK-encoded; CompressManager then turns
 * compression off for good and resends the request uncompressed.
 */
public class HpackEncodingException extends Exception {
    public HpackEncodingException(String message) {
        super(message);
    }
}
