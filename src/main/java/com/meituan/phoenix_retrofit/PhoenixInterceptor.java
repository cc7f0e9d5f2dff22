/*
 * Retrofit interceptor that lets a request go through normally and, only when it fails, asks a
 * fallback handler for a replacement response. The constructor picks one handler from the config:
 * OkHttpHandler when self request is enabled, otherwise RetrofitHandler. intercept runs the chain
 * and returns any 2xx response untouched. Otherwise it turns the failure into a code for the
 * handler's fallback, and if no fallback response comes back it restores the original outcome.
 */
package com.meituan.phoenix_retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dianping.sdk.pike.PikeUtils;
import com.meituan.phoenix.PhoenixEnv;
import com.meituan.phoenix.core.PhoenixConfig;
import com.meituan.phoenix.util.ExceptionCodeUtil;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.b;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.IOException;
import java.util.Map;

public final class PhoenixInterceptor implements Interceptor {

    /**
     * The constructor sets exactly one of these two fields and leaves the other null; intercept
     * checks retrofitHandler first.
     */
    public OkHttpHandler okHttpHandler;
    public RetrofitHandler retrofitHandler;

    public PhoenixInterceptor(@NonNull Context context, @NonNull PhoenixConfig config) {
        if (config.isSelfRequestEnabled()) {
            okHttpHandler = new OkHttpHandler(context, config);
            if (PhoenixEnv.isDebug()) {
                PikeUtils.logFormatted("-----> open self request Thread: " + Thread.currentThread().getName());
            }
        } else {
            retrofitHandler = new RetrofitHandler(context, config);
            if (PhoenixEnv.isDebug()) {
                PikeUtils.logFormatted("-----> close self request Thread: " + Thread.currentThread().getName());
            }
        }
    }

    @Override
    public final c intercept(Chain chain) throws IOException {

        if (PhoenixEnv.isDebug()) {
            PikeUtils.logFormatted("-----> res prepare to download: " + chain.request().url());
        }

        RetrofitRequest request = chain.request();
        RawResponse response = null;
        b phoenixResponse = null;
        // This default code goes to the fallback only when the chain returned no response and
        // threw nothing.
        int responseCode = -598;
        IOException exception = null;
        // An IOException is held rather than thrown so the fallback can still run; it is rethrown
        // only if the fallback gives nothing.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            exception = e;
        }
        if (response != null && response.code() >= 200 && response.code() < 300) {
            if (PhoenixEnv.isDebug()) {
                PikeUtils.logFormatted("-----> res download Success");
            }
            return response;
        }
        if (PhoenixEnv.isDebug()) {
            PikeUtils.logFormatted("-----> src host: " + request.url() + " failed!");
        }

        // For example, a 503 response sends code 503, while a thrown IOException is turned into a
        // code by ExceptionCodeUtil.getErrorCode.
        if (null != response) {
            responseCode = response.code();
        } else {
            if (exception != null) {
                responseCode = ExceptionCodeUtil.getErrorCode(exception);
            } else {
                Map<String, Integer> codeMap = ExceptionCodeUtil.CODE_MAP;
            }
        }

        // RetrofitHandler is given the chain so it can proceed again through the same
        // interceptors; the OkHttpHandler path is given null instead.
        if (retrofitHandler != null) {
            phoenixResponse = (b) retrofitHandler.fallback(responseCode, request.url(), request, chain);
        } else if (okHttpHandler != null) {
            phoenixResponse = (b) okHttpHandler.fallback(responseCode, request.url(), request, null);
        }

        if (PhoenixEnv.isDebug()) {
            if (phoenixResponse != null) {
                PikeUtils.logFormatted("-----> Phoenix Success: " + phoenixResponse.url());
            } else {
                PikeUtils.logFormatted("-----> Phoenix Failed");
            }
        }

        // With no fallback response, the original exception wins; otherwise the original non-2xx
        // response is returned, or null if there was neither.
        if (phoenixResponse == null) {
            if (exception != null) {
                throw exception;
            }
            return response;
        }

        // The fallback response is used without checking its own status code.
        return RawResponse.of(phoenixResponse);
    }
}
