/*
 * Declares HTTP entry points, typed and raw, blocking and callback-based, plus interceptor
 * registration, along with the Result2 holder and the Callback2 interface they use. The raw
 * variants take a RequestInfo.EncodedBody for the request body, while the typed ones take only
 * header and parameter maps.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.mapsdk.api.module.http.HttpInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpClient 时封装了 http 的底层实现，主要职责是通过各种方式去执行 http 请求。
 */
public interface HttpClient2 {

    /**
     * 通过某种方式执行Http请求
     *
     * @param url    Http请求的url
     * @param header 请求的header
     * @param params Http请求的Form表单
     * @param tClass 返回值的类型
     * @return 返回值
     */
    <T> T executeTyped(
            String url,
            Map<String, Object> header,
            Map<String, Object> params,
            Class<T> tClass) throws IOException;


    <T> void enqueueTyped(
            String url,
            Map<String, Object> header,
            Map<String, Object> params,
            Callback2<T> callback);

    /**
     * Unlike executeTyped, the result is a Result2 that pairs response headers with the body.
     */
    Result2 executeRaw(
            String url,
            Map header,
            Map params,
            RequestInfo.EncodedBody body) throws IOException;

    void enqueue(
            String url,
            Map header,
            Map params,
            RequestInfo.EncodedBody body,
            Callback2 callback);

    /**
     * Takes both an encoded body and a target class, and returns an untyped Object.
     */
    Object execute(
            String url,
            Map header,
            Map params,
            RequestInfo.EncodedBody body,
            Class clz) throws IOException;


    /**
     * 添加拦截器
     *
     * @param interceptor 拦截器
     */
    void addInterceptor(HttpInterceptor interceptor);

    /**
     * The constructor's cast to T is unchecked, so a body of the wrong type fails only where
     * getBody's result is used as T; headers and body are kept by reference.
     */
    final class Result2<T> {

        public final HashMap headers;

        public final T body;

        public Result2(Object obj, HashMap hashMap) {
            headers = hashMap;
            body = (T) obj;
        }

        public final Map<String, Object> getHeaders() {
            return headers;
        }

        public final T getBody() {
            return body;
        }
    }

    /**
     * Success delivers the status code, headers and typed body, and failures arrive as an
     * Exception.
     */
    public interface Callback2<T> {

        void onResponse(int code, Map<String, Object> headers, T body);

        void onFailure(Exception exception);
    }
}
