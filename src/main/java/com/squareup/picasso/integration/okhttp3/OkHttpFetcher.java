/*
 * Fetches data over HTTP with an OkHttpClient for one requestData. b() runs the call and returns a
 * stream, and a() closes that stream and the response body that b() stored, so a() has effect only
 * after b().
 */
package com.squareup.picasso.integration.okhttp3;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
@SuppressWarnings({"NullableProblems"})
public final class OkHttpFetcher implements com.squareup.picasso.load.data.a_2 {
    public final OkHttpClient client;
    public final com.squareup.picasso.model.d requestData;
    // Both fields are set by b() and read by a(); they stay null until b() reaches them.
    public com.squareup.picasso.util.a_2 responseStream;
    public ResponseBody responseBody;

    public OkHttpFetcher(OkHttpClient client,
                         com.squareup.picasso.model.d requestData) {
        this.client = client;
        this.requestData = requestData;
    }

    @Override
    public void cancel() {
        // Nothing to cancel.
    }


    @Override
    public void a() {
        // The stream is closed before the body, and an IOException from it is ignored so the body
        // still gets closed.
        if (responseStream != null) {
            try {
                responseStream.close();
            } catch (IOException e) {
                // Do nothing.
            }
        }

        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public Object b() throws Exception {
        OkHttpClient localCall = client;
        if (localCall == null) {
            throw new IOException("Request failed, client null");
        }

        // requestData.g() supplies the URL and requestData.c() the headers, which must be
        // non-null. No method is set, so the request is a GET.
        Request.Builder requestBuilder = new Request.Builder().url(requestData.g());
        Map<String, String> headers = requestData.c();

        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // execute() blocks the calling thread until the response arrives.
        Response response = localCall.newCall(request).execute();
        // The body is stored before the status checks, so a() can still close it when b() throws
        // for a non-2xx code.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        } else if (responseBody == null) {
            throw new IOException("Request failed responseBody is null!");
        }
        long contentLength = responseBody.contentLength();
        responseStream = com.squareup.picasso.util.a_2.b(responseBody.byteStream(), contentLength);

        return responseStream;
    }

    @Override
    public String getId() {
        return requestData.b();
    }
}
