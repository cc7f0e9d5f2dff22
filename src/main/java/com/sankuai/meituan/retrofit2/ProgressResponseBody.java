/*
 * Wraps another ErrorBody, passing its content type, length and close straight through, and counts
 * the bytes read from its stream. The first byteStream call wraps the delegate's stream in a
 * filter. Each read adds to a running total and hands that total, with contentLength(), to
 * whatever listener is set at that moment.
 */
package com.sankuai.meituan.retrofit2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body that tells its listener the bytes read so far after each read of its stream.
 */
public final class ProgressResponseBody extends ErrorBody {

    public final ErrorBody delegate;
    /**
     * Volatile, so a listener set or cleared on one thread is seen by reads on another; report
     * copies it to a local so the null check and the call use the same value.
     */
    public volatile ProgressListener progressListener;
    private InputStream stream;

    public ProgressResponseBody(ErrorBody delegate) {
        this.delegate = delegate;
    }

    public final void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public final String contentType() {
        return delegate.contentType();
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    /**
     * The delegate's stream, counted; every call gives the same stream.
     */
    @Override
    public final synchronized InputStream byteStream() {
        // Synchronized with this check, so the stream is wrapped at most once. A null source
        // returns null without caching anything, so a later call asks the delegate again.
        if (stream == null) {
            InputStream source = delegate.byteStream();
            if (source == null) {
                return null;
            }
            stream = new FilterInputStream(source) {
                private long bytesRead;

                @Override
                public int read() throws IOException {
                    int b = super.read();
                    // End of stream (-1) still reports, adding 0, so the listener hears the final
                    // total again: a 3-byte body read one byte at a time reports 1, 2, 3 and then
                    // 3.
                    report(b == -1 ? 0 : 1);
                    return b;
                }

                @Override
                public int read(byte[] buffer, int offset, int count) throws IOException {
                    int n = super.read(buffer, offset, count);
                    report(n == -1 ? 0 : n);
                    return n;
                }

                private void report(int n) {
                    bytesRead += n;
                    ProgressListener listener = progressListener;
                    if (listener != null) {
                        listener.onProgress(bytesRead, contentLength());
                    }
                }
            };
        }
        return stream;
    }

    @Override
    public final void close() {
        delegate.close();
    }
}
