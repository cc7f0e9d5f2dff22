/*
 * Lets code written against the Apache HttpClient interface send its requests through a
 * RawCall.Factory. Every execute overload ends in execute(HttpHost, HttpRequest, HttpContext),
 * which turns the Apache request into a RetrofitRequest, runs it synchronously and wraps the
 * RawResponse back as an Apache HttpResponse. The ResponseHandler overloads then pass that
 * response to the handler. The target host and context are accepted but never read, so the request
 * URI alone decides where the call goes.
 */
package com.meituan.android.singleton;

import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * adapt the callFactory to the HttpClient interface
 */
public final class HttpClientAdapter implements HttpClient {
    /**
     * Returned by getParams; reading or writing any key other than the default-proxy route key
     * throws.
     */
    public final ProxyHttpParams proxyParams = new ProxyHttpParams();
    public final RawCall.Factory callFactory;

    public HttpClientAdapter(final RawCall.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public final HttpResponse execute(final HttpHost target, final HttpRequest r, final HttpContext context)
            throws IOException {
        final RetrofitRequest.Builder requestBuilder = new RetrofitRequest.Builder();
        final RequestLine requestLine = r.getRequestLine();
        // The method is set with a null body here, and the real body is attached later through
        // body() once the headers are scanned.
        requestBuilder.method(requestLine.getMethod(), null);
        // The URI is passed as is, since the target host is never combined with it.
        requestBuilder.url(requestLine.getUri());
        String headerContentType = null;
        // the Content-Type header is carried by the request body instead
        for (final Header header : r.getAllHeaders()) {
            final String name = header.getName();
            // If Content-Type appears more than once, the last value wins.
            if (HTTP.CONTENT_TYPE.equalsIgnoreCase(name)) {
                headerContentType = header.getValue();
            } else {
                requestBuilder.addHeader(name, header.getValue());
            }
        }
        RequestBody body = null;
        // Only entity-enclosing requests such as POST or PUT get a body; all other requests keep
        // body null.
        if (r instanceof HttpEntityEnclosingRequest) {
            final HttpEntity entity = ((HttpEntityEnclosingRequest) r).getEntity();
            if (entity != null) {
                body = new HttpEntityRequestBody(entity, headerContentType);
                // The entity's Content-Encoding is copied into the headers because the body object
                // carries only a type, a length and the bytes.
                final Header contentEncoding = entity.getContentEncoding();
                if (contentEncoding != null) {
                    requestBuilder.addHeader(contentEncoding.getName(), contentEncoding.getValue());
                }
            } else {
                // no entity: send an empty body
                body = com.sankuai.meituan.retrofit2.f0.c(null,
                        new byte[0]);
            }
        }
        requestBuilder.body(body);
        final RetrofitRequest request = requestBuilder.build();

        // The call runs synchronously on the calling thread, and an IOException from it is not
        // caught here.
        final RawResponse response = callFactory.get(request).execute();
        // The status line always reports HTTP/1.1 with the response's code and reason, whatever
        // protocol the call actually used.
        final HttpResponse httpResponse = new BasicHttpResponse(HttpVersion.HTTP_1_1, response.code(), response.reason());

        final ErrorBody responseBody = response.body();
        // The response stream is handed over unread, so the caller must consume or close the
        // entity for the stream to be released.
        final InputStreamEntity entity = new InputStreamEntity(responseBody.byteStream(), responseBody.contentLength());
        httpResponse.setEntity(entity);
        final List<NameValuePair> headers = response.headers();
        if (headers != null && (headers.size() > 0)) {
            for (final NameValuePair header : headers) {
                if (header != null) {
                    final String headerName = header.getName();
                    final String headerValue = header.getValue();
                    httpResponse.addHeader(headerName, headerValue);
                    // Content-Type and Content-Encoding are added as plain headers and are also
                    // set on the entity, so readers of the HttpEntity see them.
                    if (HTTP.CONTENT_TYPE.equalsIgnoreCase(headerName)) {
                        entity.setContentType(headerValue);
                    } else if (HTTP.CONTENT_ENCODING.equalsIgnoreCase(headerName)) {
                        entity.setContentEncoding(headerValue);
                    }
                }
            }
        }
        return httpResponse;
    }

    @Override
    public final ClientConnectionManager getConnectionManager() {
        // No connection manager exists behind this adapter, so any caller that asks for one fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public final HttpParams getParams() {
        return proxyParams;
    }

    @Override
    public final HttpResponse execute(final HttpUriRequest request) throws IOException {
        // The casts make the null arguments resolve to the HttpHost and HttpContext overload.
        return execute((HttpHost) null, request, (HttpContext) null);
    }

    @Override
    public final HttpResponse execute(final HttpUriRequest request, final HttpContext context) throws IOException {
        return execute(null, request, context);
    }

    @Override
    public final HttpResponse execute(final HttpHost target, final HttpRequest request) throws IOException {
        return execute(target, request, (HttpContext) null);
    }

    @Override
    public final <T> T execute(final HttpUriRequest request, final ResponseHandler<? extends T> responseHandler)
            throws IOException {
        return execute(null, request, responseHandler, null);
    }

    @Override
    public final <T> T execute(final HttpUriRequest request, final ResponseHandler<? extends T> responseHandler, final HttpContext c) throws IOException {
        return execute(null, request, responseHandler, c);
    }

    @Override
    public final <T> T execute(final HttpHost target, final HttpRequest request, final ResponseHandler<? extends T> responseHandler) throws IOException {
        return execute(target, request, responseHandler, null);
    }

    @Override
    public final <T> T execute(final HttpHost target, final HttpRequest request, final ResponseHandler<? extends T> responseHandler, final HttpContext c) throws IOException {
        // The handler's result is returned as is; the entity is not consumed or closed here after
        // the handler returns.
        return responseHandler.handleResponse(execute(target, request, c));
    }
}
