/*
 * Retries failed OkHttp calls on backup hosts through the caller's own chain: intercept records
 * the first outcome and its code, then PhoenixHandler.fallback calls ChainHandler's
 * requestWithHost and parseResult per host.
 */
package com.meituan.phoenix.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.phoenix.base.PhoenixHandler;
import com.meituan.phoenix.data.ResponseResult;
import com.meituan.phoenix.util.ExceptionCodeUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The CDN fallback as an OkHttp interceptor: a download that fails, or answers with no 2xx status,
 * is sent on down the same chain to the config's backup hosts; with none of them answering, the
 * caller sees the first outcome.
 */
public class PhoenixInstance implements Interceptor {

    private final PhoenixHandler handler;

    public PhoenixInstance(Context context, @NonNull PhoenixConfig config) {
        this.handler = new ChainHandler(context, config);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        IOException exception = null;
        try {
            // The exception is held, not thrown, so the backups are still tried; it is rethrown if
            // none succeeds.
            response = chain.proceed(request);
        } catch (IOException e) {
            exception = e;
        }
        if (response != null && response.isSuccessful()) {
            return response;
        }
        // With no HTTP status, the exception's class gives the code, e.g. an UnknownHostException
        // gives -601.
        int code = response != null ? response.code() : ExceptionCodeUtil.getErrorCode(exception);
        Response fallback = (Response) handler.fallback(code, request.url().toString(), request, chain);
        if (fallback == null) {
            if (exception != null) {
                throw exception;
            }
            return response;
        }
        // The first response is closed only when a backup replaces it; otherwise it is returned
        // open to the caller.
        if (response != null) {
            response.close();
        }
        return fallback;
    }

    private static final class ChainHandler extends PhoenixHandler {

        ChainHandler(Context context, PhoenixConfig config) {
            super(context, config);
        }

        @Override
        public ResponseResult parseResult(@NonNull Object r) {
            Response response = (Response) r;
            ResponseResult result = new ResponseResult();
            result.success = response.isSuccessful();
            result.code = response.code();
            // fallback drops a failed backup response and tries the next host, so it is closed
            // here; a successful one stays open.
            if (!result.success) {
                response.close();
            }
            return result;
        }

        @Override
        public Object requestWithHost(Object t, String host, Object chain) throws IOException {
            Request request = (Request) t;
            // Only the host changes, e.g. a.cdn/img/x.png becomes b.cdn/img/x.png with the same
            // scheme, path and headers.
            Request moved = request.newBuilder().url(request.url().newBuilder().host(host).build()).build();
            return ((Chain) chain).proceed(moved);
        }
    }
}
