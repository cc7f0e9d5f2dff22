package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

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
    public static f0 c(final String contentType, final byte[] content) {
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        return new f0() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content);
            }
        };
    }
}
