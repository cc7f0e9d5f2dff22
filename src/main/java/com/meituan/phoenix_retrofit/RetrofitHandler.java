/*
 * Handler used when self request is disabled. It marks a RawCallResponse as successful for 2xx
 * codes, and requestWithHost replays a request through the interceptor chain with only its host
 * replaced. Both methods cast their Object arguments, so any other type fails with
 * ClassCastException.
 */
package com.meituan.phoenix_retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.phoenix.base.PhoenixHandler;
import com.meituan.phoenix.core.PhoenixConfig;
import com.meituan.phoenix.data.ResponseResult;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCallResponse;

import java.io.IOException;

import okhttp3.HttpUrl;

public final class RetrofitHandler extends PhoenixHandler {

    public RetrofitHandler(Context context, @NonNull PhoenixConfig config) {
        super(context, config);
    }

    @Override
    public final ResponseResult parseResult(@NonNull Object r) {
        RawCallResponse response = (RawCallResponse) r;
        ResponseResult result = new ResponseResult();
        // This is the same 2xx test as OkHttpHandler.parseResult: 200 and 299 succeed, while 300
        // and 500 do not.
        if(response.code() >= 200 && response.code() < 300) {
            result.success = true;
        } else {
            result.success = false;
        }
        result.code = response.code();
        return result;
    }

    @Override
    public final Object requestWithHost(Object t, String s, Object chainObject) throws IOException{
        RetrofitRequest request = (RetrofitRequest) t;
        Interceptor.Chain chain = (Interceptor.Chain) chainObject;

        // The request URL must parse as an http or https URL, because HttpUrl.parse returns null
        // otherwise and newBuilder would then throw.
        HttpUrl url = HttpUrl.parse(request.url());
        HttpUrl.Builder builder = url.newBuilder();
        // Only the host changes; scheme, port, path and query are kept, so a request to port 8443
        // still goes to port 8443 on host s.
        builder.host(s);
        url = builder.build();

        RetrofitRequest.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(url.toString());
        RetrofitRequest newRequest = requestBuilder.build();

        // The rebuilt request is sent on with chain.proceed, so later interceptors run again and
        // any IOException reaches the caller.
        return chain.proceed(newRequest);
    }
}
