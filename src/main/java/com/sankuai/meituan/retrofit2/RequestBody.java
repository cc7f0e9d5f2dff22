/*
 * Contract for a request body: its content type, length and writer.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {
    String contentType();

    long contentLength();

    void writeTo(OutputStream out) throws IOException;
}
