/*
 * While CronetManager reports the engine as enabled, runs each OkHttp request on a
 * CronetHttpURLConnection and turns the result back into an OkHttp Response; otherwise it passes
 * the request down the chain. The request body and the whole response body are read fully into
 * memory buffers.
 */
package com.meituan.cronet.okhttp;

import com.meituan.cronet.CronetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;

import org.chromium.meituan.net.urlconnection.CronetHttpURLConnection;

/**
 * Sends OkHttp's requests through the cronet engine while it is enabled; otherwise the chain goes
 * on as usual.
 */
public final class CronetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        CronetManager manager = CronetManager.getInstance();
        // This check runs per request, so once the failure limit is passed later requests go down
        // OkHttp's own chain.
        if (!manager.isEnabled()) {
            return chain.proceed(request);
        }
        HttpURLConnection connection = new CronetHttpURLConnection(request.url().url(), manager.getEngine());
        connection.setRequestMethod(request.method());
        connection.setConnectTimeout(chain.connectTimeoutMillis());
        connection.setReadTimeout(chain.readTimeoutMillis());
        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            connection.addRequestProperty(headers.name(i), headers.value(i));
        }
        if (request.body() != null) {
            MediaType type = request.body().contentType();
            // The body's media type is used only when the request carries no explicit Content-Type
            // header, so a header the caller set explicitly stays in place.
            if (type != null && request.header("Content-Type") == null) {
                connection.setRequestProperty("Content-Type", type.toString());
            }
            connection.setDoOutput(true);
            // The body is written into a buffer first, then copied to the connection's output
            // stream, which is closed once the copy is done.
            Buffer body = new Buffer();
            request.body().writeTo(body);
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            }
        }
        int code = connection.getResponseCode();
        Headers.Builder responseHeaders = new Headers.Builder();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; it is not a header, so it
            // is skipped.
            if (header.getKey() == null) {
                continue;
            }
            for (String value : header.getValue()) {
                responseHeaders.add(header.getKey(), value);
            }
        }
        // For codes of 400 and up the body comes from the error stream, which may be null; a null
        // stream leaves the body empty.
        InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        Buffer content = new Buffer();
        if (stream != null) {
            try (InputStream in = stream) {
                content.writeAll(Okio.source(in));
            }
        }
        // The content type and message are read before disconnect() is called.
        String contentType = connection.getContentType();
        String message = connection.getResponseMessage();
        connection.disconnect();
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(message == null ? "" : message)
                .headers(responseHeaders.build())
                .body(ResponseBody.create(contentType == null ? null : MediaType.parse(contentType), content.size(), content))
                .build();
    }
}
