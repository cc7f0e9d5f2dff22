/*
 * Request body that gzips another body as it is written; the content type comes from the wrapped
 * body.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipRequestBody implements RequestBody {
    public final RequestBody delegate;

    public GzipRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long contentLength() {
        // -1 marks the length as unknown, since the compressed size exists only after writing.
        return -1;
    }

    @Override
    public final String contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        GZIPOutputStream gzipStream = null;
        try {
            gzipStream = new GZIPOutputStream(outputStream);
            this.delegate.writeTo(gzipStream);
        } finally {
            // This runs even if the delegate throws, and it finishes the gzip trailer;
            // GZIPOutputStream.close also closes the given stream.
            if (gzipStream != null) {
                gzipStream.close();
            }
        }
    }
}
