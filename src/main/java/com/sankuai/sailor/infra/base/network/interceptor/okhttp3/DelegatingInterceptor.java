package com.sankuai.sailor.infra.base.network.interceptor.okhttp3;

import androidx.annotation.NonNull;

import com.sankuai.sailor.infra.base.network.util.PassportInterceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp 拦截器的代理实现
 * <p>
 * 开关关闭、代理拦截器不存在或执行出错时，直接放行请求
 */
public final class DelegatingInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Interceptor delegate = PassportInterceptors.getInterceptor();
        if (!PassportInterceptors.isEnabled() || delegate == null) {
            return chain.proceed(chain.request());
        }
        try {
            return delegate.intercept(chain);
        } catch (RuntimeException e) {
            // Only a failure of the delegate itself falls back; an IOException of the call is
            // passed on to the caller.
            return chain.proceed(chain.request());
        }
    }
}
