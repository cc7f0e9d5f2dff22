/*
 * Background half of the DOM cache response. When subscribed through Observable.defer, it runs the
 * remaining interceptor chain for the request. It then copies the returned document into the pipe
 * whose reading end follows the snapshot. If the chain yields no response or no body, nothing is
 * written and DOM_CACHE_MAIN_LOAD_ERROR is reported.
 */
package com.meituan.android.knb.request.interceptor;

import com.meituan.android.knb.common.FileUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.request.InterceptorChain;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.io.PipedOutputStream;

import rx.Observable;
import rx.functions.Func0;

public final class DomCacheWriteTask implements Func0 {


    public final DomCacheInterceptor interceptor;

    public final InterceptorChain chain;

    public final MTWebResourceRequest request;

    public final PipedOutputStream pipe;

    public DomCacheWriteTask(DomCacheInterceptor interceptor, InterceptorChain chain, MTWebResourceRequest request, PipedOutputStream pipe) {
        this.interceptor = interceptor;
        this.chain = chain;
        this.request = request;
        this.pipe = pipe;
    }

    // 继续链式请求真实主文档，并将其写入管道，拼接在快照之后
    @Override
    public Object call() {
        // This runs on the scheduler thread, so the later interceptors, including any network
        // fetch, execute off the thread that received the snapshot response.
        MTWebResourceResponse response = chain.proceed(request);
        KnbContextImpl context = interceptor.context;
        if (response != null && response.getData() != null) {
            KnbLog.info(context, "knb_request", "KnbDomCacheInterceptor", "成功返回基于快照的主文档响应");
            FileUtils2.copyStream(response.getData(), pipe);
        } else {
            if (context.getRaptor() != null) {
                context.getRaptor().reportError("domCacheError", KnbError.DOM_CACHE_MAIN_LOAD_ERROR);
            }
        }
        // Returning an empty Observable lets the deferred subscription complete without emitting
        // anything.
        return Observable.empty();
    }
}
