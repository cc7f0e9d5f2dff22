/*
 * Typed result of a call: url, status, reason, headers, and either a converted body or an error
 * body. The two factories check the status with Utils.isSuccessful and throw
 * IllegalArgumentException on a mismatch. They then call ResponseHooks.beforeCreate and build the
 * response, leaving body null on error and errorBody null on success. The one-letter accessors
 * return the same fields as the long ones.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.ext.ResponseHooks;

import java.util.List;

public final class Response<T> {
    /**
     * 请求URL
     */
    public final String url;

    /**
     * http code
     */
    public final int code;

    /**
     * 响应message
     */
    public final String reason;

    /**
     * Response body.
     */
    public final T body;

    /**
     * 错误信息
     */
    public final ResponseErrorBody errorBody;

    /**
     * 响应header
     */
    public final List<NameValuePair> headers;

    public Response(
            String url,
            int code,
            String reason,
            List<NameValuePair> headers,
            Object body,
            ResponseErrorBody errorBody
    ) {
        this.url = url;
        this.code = code;
        this.reason = reason;
        // Unchecked cast: the body's type is not verified here, so a wrong type surfaces only
        // where the caller reads it as T.
        this.body = (T) body;
        this.errorBody = errorBody;
        this.headers = headers;
    }

    public static <T> Response<T> fromError(ResponseErrorBody errorBody, HttpCall.CallResponse rawResponse) {
        // A successful code such as 200 is refused here, while e.g. 404 passes and yields a
        // response with a null body.
        if (Utils.isSuccessful(rawResponse.code())) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        // The hook runs only after the status check passes, so refused inputs never reach it.
        ResponseHooks.beforeCreate();
        return new Response<>(
                rawResponse.url(),
                rawResponse.code(),
                rawResponse.reason(),
                rawResponse.headers(),
                null,
                errorBody
        );
    }

    public static <T> Response<T> fromSuccess(Object body, HttpCall.CallResponse rawResponse) {
        // Mirror of fromError: 200 passes with a null errorBody, and 404 is refused.
        if (!Utils.isSuccessful(rawResponse.code())) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        ResponseHooks.beforeCreate();
        return new Response<>(
                rawResponse.url(),
                rawResponse.code(),
                rawResponse.reason(),
                rawResponse.headers(),
                body,
                null
        );
    }

    public final boolean isSuccessful() {
        return Utils.isSuccessful(code);
    }

    public final T getBody() {
        return body;
    }

    public final List<NameValuePair> getHeaders() {
        return headers;
    }

    public final int getCode() {
        return code;
    }

    public final String getReason() {
        return reason;
    }

    public final String getUrl() {
        return url;
    }

    public final ErrorBody getErrorBody() {
        return errorBody;
    }

    public final T body() {
        return body;
    }

    /** The body. */
    public final T a() {
        return body;
    }

    /** The status code. */
    public final int b() {
        return code;
    }

    /** The body of an unsuccessful response. */
    public final ResponseErrorBody d() {
        return errorBody;
    }

    /** The headers. */
    public final List<r> e() {
        // Converted through r.of from the stored headers on each call.
        return r.of(headers);
    }

    /** True for a 2xx code. */
    public final boolean f() {
        return isSuccessful();
    }

    /** The status message. */
    public final String g() {
        return reason;
    }

    /** The URL. */
    public final String i() {
        return url;
    }
}
