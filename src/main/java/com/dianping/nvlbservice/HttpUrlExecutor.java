/*
 * Performs one blocking HTTP exchange over HttpURLConnection and turns the outcome into an
 * HttpResponse2. The request's URL, headers, timeout, method and optional body stream are applied
 * to the connection in that order; the body is copied out, then the whole response body and
 * headers are read into memory. Any throwable becomes an error response whose status code is
 * chosen by exception type. Both paths then get protocol, source and type set, with protocol
 * chosen from the URL string captured after the connection opens.
 */
package com.dianping.nvlbservice;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.meituan.metrics.traffic.hurl.HttpURLWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于 HttpURLConnection 的同步请求实现
 */
public final class HttpUrlExecutor implements SyncHttpExecutor {

    @Override
    public final HttpResponse2 execSync(Request request) {
        // Starts empty so that a failure before the connection's URL is read still reaches the
        // final prefix check, which then picks protocol 0.
        String host = "";
        HttpResponse2 networkResponse;
        try {
            URL url = new URL(request.getUrl());
            HttpURLConnection connection = (HttpURLConnection) HttpURLWrapper.wrapURLConnection(url.openConnection());

            if (connection != null) {
                try {
                    // A failure reading the URL is only logged, so the request still goes ahead
                    // with host left empty.
                    host = connection.getURL().toString();
                } catch (Exception e) {
                    NvlbUtils.logError(e);
                }
            }

            // If the wrapper returned null, this call throws and the outer catch turns it into the
            // default error code.
            connection.setDoInput(true);

            // 全局头部
            connection.setRequestProperty("Accept-Encoding", "identity");

            // 请求头部
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // 设置超时
            int timeout = request.getTimeout() > 0 ? request.getTimeout() : 25000;
            // A timeout of zero or less falls back to 25000 ms, used for both connect and read;
            // for example getTimeout() of 0 gives 25000 for each.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(request.getMethod());
            connection.setDoOutput(true);

            InputStream inputStream = request.getInput();
            if (inputStream != null) {

                // mark input
                if (inputStream.markSupported()) {
                    inputStream.mark(0);
                }
                OutputStream outputStream = connection.getOutputStream();

                // The finally block closes the request's own input stream as well, so the caller
                // cannot read it again after this call.
                try {
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                        outputStream.flush();
                    }
                } finally {
                    outputStream.close();
                    inputStream.close();
                }
            }

            // 读取输入
            inputStream = connection.getInputStream();
            // Because getInputStream is called first, a status of 400 or above makes
            // HttpURLConnection throw there, so such responses take the catch path instead of
            // being returned with their code.
            int statusCode = connection.getResponseCode();
            byte[] bytes;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            try {
                byte[] buffer = new byte[4096];

                int length;
                while ((length = inputStream.read(buffer)) >= 0) {
                    byteArrayOutputStream.write(buffer, 0, length);
                }

                bytes = byteArrayOutputStream.toByteArray();
            } finally {
                byteArrayOutputStream.close();
                inputStream.close();
            }

            // Header names with more than one value keep only the last one seen, since put
            // overwrites earlier entries.
            HashMap<String, String> headersMap = new HashMap<>(8);

            // Index 0 holds the status line, whose key is null, so the headers start at 1.
            int i = 1;
            while (true) {
                final String key = connection.getHeaderFieldKey(i);
                final String value = connection.getHeaderField(i);
                if (key == null || value == null) {
                    break;
                }
                headersMap.put(key, value);
                i++;
            }

            HttpResponse2.Builder builder = new HttpResponse2.Builder();
            builder.setStatusCode(statusCode);
            builder.setBody(bytes);
            builder.setHeaders(headersMap);
            builder.setSuccess(true);
            networkResponse = builder.build();
        } catch (Throwable e2) {
            HttpResponse2.Builder builder2 = new HttpResponse2.Builder();
            // Any throwable not matched below keeps this default code.
            int statusCode2 = -106;
            // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
            // before the interrupted branch or timeouts would get that branch's code.
            if (e2 instanceof SocketTimeoutException) {
                statusCode2 = -104;
            } else if (e2 instanceof UnknownHostException || e2 instanceof ConnectException) {
                statusCode2 = -102;
            } else if (e2 instanceof InterruptedIOException || e2 instanceof InterruptedException) {
                statusCode2 = -304;
            }
            builder2.setStatusCode(statusCode2);
            builder2.setError(e2);
            networkResponse = builder2.build();
        }
        // Only an https URL gives protocol 8; an empty host, as after an early failure, gives 0.
        if (host != null && host.startsWith("https://")) {
            networkResponse.protocol = 8;
        } else {
            networkResponse.protocol = 0;
        }
        // Source and type are fixed and set the same on both success and error responses.
        networkResponse.source = 3;
        networkResponse.type = 3;
        return networkResponse;
    }
}
