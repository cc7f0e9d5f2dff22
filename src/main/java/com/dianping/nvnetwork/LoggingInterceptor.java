/*
 * Lazily created singleton RxInterceptor that hands each request to the next chain stage through
 * proceed2 and keeps an enabled flag set through setEnabled.
 */
package com.dianping.nvnetwork;

import rx.Observable;

/**
 * 可开关的请求拦截器单例。
 */
public final class LoggingInterceptor implements RxInterceptor {
    public static volatile LoggingInterceptor instance;
    public boolean enabled;

    /**
     * 获取单例实例。
     *
     * @return 单例对象。
     */
    public static LoggingInterceptor getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to threads that skip the lock.
        if (instance == null) {
            synchronized (LoggingInterceptor.class) {
                if (instance == null) {
                    instance = new LoggingInterceptor();
                }
            }
        }
        return instance;
    }

    /**
     * 启用或禁用。
     *
     * @param value 是否开启。
     */
    public final void setEnabled(boolean value) {
        // A call with the current value returns early, so only real changes reach the branch
        // below.
        if (enabled == value) {
            return;
        }
        enabled = value;
        if (enabled) {
            NVConfig.getInstance().getClass();
            String unused = NVGlobal.TAG;
        } else {
            String unused = NVGlobal.TAG;
        }
    }

    @Override
    public final Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        Request request = chain.request();
        String logTag = NVGlobal.TAG;
        // Forwards the same request object whether or not the interceptor is enabled.
        return chain.proceed2(request);
    }
}
