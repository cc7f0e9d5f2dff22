/*
 * Exposes an open HttpURLConnection's response as an ErrorBody, handing back the content type,
 * length and stream captured at construction.
 */
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.ErrorBody;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpUrlConnectionBody extends ErrorBody {
    public final String contentType;
    /**
     * Stored as int and widened to long by contentLength().
     */
    public final int contentLength;
    public final InputStream stream;
    public final HttpURLConnection connection;

    public HttpUrlConnectionBody(String contentType, int contentLength, InputStream stream, HttpURLConnection connection) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.stream = stream;
        this.connection = connection;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public void close() {
        // Ends the whole connection rather than closing only the stream.
        connection.disconnect();
    }

    @Override
    public String contentType() {
        return contentType;
    }

    @Override
    public InputStream byteStream() {
        // Returns the stream captured at construction, not a fresh one, on every call.
        return stream;
    }
}
