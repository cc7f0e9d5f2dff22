/*
 * Runs each request on a new HttpURLConnection opened inside execute. It applies the timeout,
 * method, headers and body, then reads the status, headers and the success or error stream into a
 * raw response. The connection and a canceled flag live in volatile fields, so cancel from any
 * thread can stop a call that has not started or disconnect one in progress.
 */
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Sends requests through the platform's HttpURLConnection; the response body reads from the
 * connection and closing it disconnects (see {@link HttpUrlConnectionBody}).
 */
public final class UrlConnectionCallFactory implements RawCall.Factory {

    private UrlConnectionCallFactory() {
    }

    public static UrlConnectionCallFactory create() {
        return new UrlConnectionCallFactory();
    }

    @Override
    public RawCall get(final RetrofitRequest request) {
        return new RawCall() {
            private volatile HttpURLConnection connection;
            private volatile boolean canceled;

            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                // A call canceled before execute fails here without opening a connection.
                if (canceled) {
                    throw new IOException("Canceled");
                }
                HttpURLConnection http = (HttpURLConnection) new URL(request.url()).openConnection();
                // Recorded before any I/O, so cancel can disconnect while the request is being
                // written or the reply is awaited.
                connection = http;
                if (request.timeout() > 0) {
                    // One millisecond value limits both connecting and each read.
                    http.setConnectTimeout(request.timeout());
                    http.setReadTimeout(request.timeout());
                }
                http.setRequestMethod(request.method());
                for (NameValuePair header : request.headers()) {
                    http.addRequestProperty(header.getName(), header.getValue());
                }
                RequestBody body = request.body();
                if (body != null) {
                    http.setDoOutput(true);
                    if (body.contentType() != null) {
                        http.setRequestProperty("Content-Type", body.contentType());
                    }
                    try (OutputStream out = http.getOutputStream()) {
                        body.writeTo(out);
                    }
                }
                // This sends the request if it has not been sent yet and blocks until the status
                // line arrives.
                int code = http.getResponseCode();
                c.a_2 builder = new c.a_2()
                        .h(request.url())
                        .d(code)
                        .f(http.getResponseMessage());
                for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
                    // HttpURLConnection lists the status line under a null key, and that entry is
                    // not a header.
                    if (header.getKey() == null) {
                        continue;
                    }
                    for (String value : header.getValue()) {
                        builder.a(header.getKey(), value);
                    }
                }
                // For codes of 400 and above getInputStream throws, so the error stream is read
                // instead. It can be null, and then the response has no body.
                InputStream stream = code >= 400 ? http.getErrorStream() : http.getInputStream();
                if (stream != null) {
                    // The connection is handed over with the body so that closing the body
                    // disconnects it. The length is -1 when the server did not send one.
                    builder.b(new HttpUrlConnectionBody(http.getContentType(), http.getContentLength(), stream, http));
                }
                return RawResponse.of(builder.c());
            }

            @Override
            public void cancel() {
                canceled = true;
                HttpURLConnection http = connection;
                if (http != null) {
                    http.disconnect();
                }
            }
        };
    }
}
