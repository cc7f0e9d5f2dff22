package com.dianping.dataservice.mapi.impl;

import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.model.SimpleMsg;

import java.util.HashMap;

/**
 * A mapi response as the network answered it: status code, headers, the decoded body and, for a
 * failure, the error and its message.
 */
public final class BasicMApiResponse implements MApiResponse {
    public final int statusCode;
    public final HashMap<String, String> headers;
    public final Object result;
    public final Object error;
    public final SimpleMsg message;

    public BasicMApiResponse(int statusCode, HashMap<String, String> headers, Object result, Object error, SimpleMsg message) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.result = result;
        this.error = error;
        this.message = message;
    }

    public int statusCode() {
        return statusCode;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    @Override
    public Object result() {
        return result;
    }

    @Override
    public Object error() {
        return error;
    }

    @Override
    public SimpleMsg message() {
        return message;
    }
}
