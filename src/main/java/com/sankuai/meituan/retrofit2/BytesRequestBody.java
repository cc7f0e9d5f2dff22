/*
 * Keeps a content type and a byte array. It reports the array's length as the content length and
 * writes the whole array to the stream in one call.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body of bytes held in memory.
 */
public final class BytesRequestBody extends f0 {
    private final String contentType;
    private final byte[] content;

    public BytesRequestBody(String contentType, byte[] content) {
        // Rejecting null here keeps contentLength and writeTo from meeting null; a null content
        // type is allowed.
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        this.contentType = contentType;
        // The array is stored without a copy, so later changes by the caller show up in what is
        // written.
        this.content = content;
    }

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
}
