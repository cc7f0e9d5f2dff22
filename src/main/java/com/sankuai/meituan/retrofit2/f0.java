package com.sankuai.meituan.retrofit2;

/**
 * The body of a request as the converters make it: a content type, a length and the bytes.
 */
public abstract class f0 implements RequestBody {

    /** -1 when the length is not known before writing. */
    @Override
    public long contentLength() {
        return -1;
    }

    /** A body of the given bytes. */
    public static f0 c(String contentType, byte[] content) {
        return new BytesRequestBody(contentType, content);
    }
}
