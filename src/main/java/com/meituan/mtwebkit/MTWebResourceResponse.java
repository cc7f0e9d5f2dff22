/*
 * mimeType and data are fixed at construction, while encoding, status, reason and headers sit in
 * non-final fields. setResponseHeaders calls checkMutable first, which throws
 * IllegalStateException on an immutable instance. The six-argument constructor always builds a
 * mutable response.
 */
package com.meituan.mtwebkit;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer that the app gives a web page for one of its requests: type, encoding, status,
 * headers and body.
 */
public class MTWebResourceResponse {
    /**
     * Fixed at construction; checkMutable reads it before any change.
     */
    private final boolean immutable;
    private final String mimeType;
    private String encoding;
    private int statusCode;
    private String reasonPhrase;
    private Map<String, String> responseHeaders;
    private final InputStream data;

    public MTWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
            Map<String, String> responseHeaders, InputStream data) {
        // Delegates with immutable false, so setResponseHeaders is allowed.
        this(false, mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    /** An immutable response refuses the setters. */
    public MTWebResourceResponse(boolean immutable, String mimeType, String encoding, int statusCode,
            String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        this.immutable = immutable;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        // The map is stored as passed, not copied, so later changes to the caller's map show up
        // here.
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    private void checkMutable() {
        if (immutable) {
            throw new IllegalStateException("This WebResourceResponse instance is immutable");
        }
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        checkMutable();
        this.responseHeaders = headers;
    }

    /**
     * Every call returns the same stream, so reading it once consumes it for all holders.
     */
    public InputStream getData() {
        return data;
    }
}
