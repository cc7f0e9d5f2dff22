/*
 * An HttpExecutor built from a Builder's application context, interceptor list and retry flag,
 * with one RequestRouter and one DefaultCacheService per client. Each exec call wraps the request
 * in a new NetworkRequestTask and returns Observable.create(task), so the task runs for each
 * subscription, and repeated subscriptions reuse that one task object.
 */
package com.dianping.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.cache.CacheService;
import com.dianping.nvnetwork.cache.DefaultCacheService;
import com.dianping.nvnetwork.fork.RequestRouter;
import com.dianping.nvnetwork.http.HttpExecutor;

import java.util.ArrayList;

import rx.Observable;

/**
 * HTTP 客户端实现，每个请求交由 {@link NetworkRequestTask} 执行。
 */
public final class NVHttpClient implements HttpExecutor {

    public final RequestRouter classifyManager;
    public final ArrayList interceptors;
    public final DefaultCacheService cacheStore;
    public final boolean retryEnabled;

    public NVHttpClient(Builder builder) {
        Context appContext = builder.appContext;
        // Keeps the Builder's own list rather than a copy, so interceptors added to the Builder
        // after build() also reach this client.
        this.interceptors = builder.interceptors;
        this.retryEnabled = builder.retryEnabled;
        this.classifyManager = RequestRouter.getInstance(appContext);
        this.cacheStore = new DefaultCacheService(appContext);
    }

    @Override
    public final Observable<HttpResponse2> exec(Request request) {
        // One new task per exec call, while the router, the cache and the interceptor list are
        // shared across calls.
        NetworkRequestTask task = new NetworkRequestTask(
                request,
                classifyManager,
                cacheStore,
                interceptors,
                retryEnabled
        );
        return Observable.create(task);
    }

    /**
     * 获取底层缓存存储实现。
     *
     * @return 缓存对象。
     */
    public final CacheService getCacheStore() {
        return cacheStore;
    }

    /**
     * HTTP 客户端的构造器。
     */
    public static final class Builder {
        public final Context appContext;
        public final ArrayList interceptors = new ArrayList();
        public boolean retryEnabled;

        public Builder(Context context) {
            // Keeps only the application context, so passing an Activity does not hold that
            // Activity for the client's lifetime; context must be non-null.
            this.appContext = context.getApplicationContext();
        }

        /**
         * 添加单个拦截器。
         *
         * @param interceptor 拦截器实例。
         */
        public final void addInterceptor(LoggingInterceptor interceptor) {
            // Null is ignored; duplicates are kept, so an interceptor added twice appears twice.
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
        }

        /**
         * 批量添加拦截器。
         *
         * @param interceptors 拦截器列表。
         */
        public final void addInterceptors(ArrayList interceptors) {
            // Takes a raw list, so element types are not checked here; a null list is ignored.
            if (interceptors != null) {
                this.interceptors.addAll(interceptors);
            }
        }

        /**
         * 设置是否启用重试。
         *
         * @param enabled {@code true} 表示启用。
         */
        public final void setRetryEnabled(boolean enabled) {
            this.retryEnabled = enabled;
        }

        /**
         * 构建客户端实例。
         *
         * @return 初始化完成的客户端。
         */
        public final NVHttpClient build() {
            // Each build creates a new client with a new cache service, but every client from one
            // Builder shares its interceptor list.
            return new NVHttpClient(this);
        }
    }
}
