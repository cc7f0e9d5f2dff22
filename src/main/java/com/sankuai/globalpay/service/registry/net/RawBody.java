/*
 * Pairs an already encoded payload with its media type for callers of RequestBody2.
 */
package com.sankuai.globalpay.service.registry.net;

import java.io.IOException;

/**
 * RequestBody2 whose {@link #toBytes()} returns a pre-encoded payload as-is.
 */
public final class RawBody implements RequestBody2 {

    public final byte[] content;
    public final String mediaType;

    public RawBody(String mediaType, byte[] content) {
        // A null payload becomes an empty array, so toBytes never returns null.
        this.content = (content == null) ? new byte[0] : content;
        this.mediaType = mediaType;
    }

    @Override
    public final byte[] toBytes() throws IOException {
        // Returns the stored array itself, so changes a caller makes to it change the body.
        return content;
    }

    @Override
    public final String contentType() {
        return mediaType;
    }
}
