/*
 * Response body that inflates its delegate's gzip bytes on read, taking content type and close
 * from the delegate.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class GzipResponseBody extends ErrorBody {

    public final ErrorBody delegate;

    public GzipResponseBody(ErrorBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String contentType() {
        return delegate.contentType();
    }

    @Override
    public final long contentLength() {
        // length值未知
        return -1L;
    }

    @Override
    public final InputStream byteStream() {
        InputStream stream;
        try {
            // The GZIPInputStream constructor reads the gzip header at once, so a bad or truncated
            // header fails here and yields an empty stream instead of an exception.
            stream = new GZIPInputStream(delegate.source());
        } catch (IOException e) {
            stream = new ByteArrayInputStream(new byte[0]);
        }
        return stream;
    }

    @Override
    public final void close() {
        delegate.close();
    }
}
