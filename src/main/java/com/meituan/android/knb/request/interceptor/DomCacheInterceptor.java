/*
 * Answers a main-frame request with a cached DOM snapshot followed directly by the real document.
 * The snapshot stream comes from the context's DomCacheModule. The real document comes from the
 * rest of the interceptor chain, run on a background scheduler that writes it into a pipe. The
 * response body reads the snapshot first and then the pipe, so the snapshot can render while the
 * real document is still loading. If no snapshot is available or setup fails, the request
 * continues down the chain.
 */
package com.meituan.android.knb.request.interceptor;

import androidx.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.domcache.DomCacheModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.android.knb.request.InterceptorChain;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 针对主文档页面加载的拦截器，用于处理DOM缓存快照逻辑
 */
public final class DomCacheInterceptor implements IKnbRequestInterceptor {

    public final KnbContextImpl context;
    /**
     * Scheduler over the JarvisExecutors parallel executor. The write task runs there, so the
     * pipe's writer and reader sit on different threads.
     */
    public final rx.Scheduler scheduler;

    public DomCacheInterceptor(@NonNull KnbContextImpl context) {
        this.context = context;
        this.scheduler = rx.schedulers.Schedulers.from(JarvisExecutors.getParallelExecutor());
    }

    @Override
    public boolean matches(MTWebResourceRequest request) {
        if (request == null || !request.isForMainFrame()) {
            return false;
        }
        
        // 检查DOM缓存模块是否可用
        KnbModule domCacheModule = this.context.getModule(KnbModuleType.KNB_DOM_CACHE);
        if (!(domCacheModule instanceof DomCacheModule)) {
            return false;
        }
        
        // 检查是否应该处理这个URL
        String url = request.getUrl().toString();
        return ((DomCacheModule) domCacheModule).shouldLoadFor(url);
    }

    @Override
    public MTWebResourceResponse intercept(InterceptorChain chain) {
        KnbLog.info(context, "knb_request", "KnbDomCacheInterceptor", "DOM缓存快照拦截");

        try {
            MTWebResourceRequest request = chain.getRequest();
            Map<String, String> params = UriUtils.getKnbParams(request.getUrl());
            // The snapshot lookup uses the KNB parameters parsed from the request URL. The cast
            // relies on matches having checked the module type.
            InputStream domCacheStream = ((DomCacheModule) context.getModule(KnbModuleType.KNB_DOM_CACHE)).getDomCacheStream(params);
            if (domCacheStream == null) {
                KnbLog.warn(context, "knb_request", "KnbDomCacheInterceptor", "DOM缓存快照获取失败，降级到无快照逻辑");
                return chain.proceed(request);
            }
            KnbLog.info(context, "knb_request", "KnbDomCacheInterceptor", "DOM缓存快照获取成功，使用管道化拼接真实主文档流，保证快照直接渲染");
            if (context.getRaptor() != null) {
                context.getRaptor().reportEvent("knb.domCache.hit");
            }
            // The piped pair links the background writer to the response body. Because the buffer
            // is bounded, the writer blocks while the reader lags behind.
            PipedInputStream cachePre = new PipedInputStream(8096);
            PipedOutputStream cacheIn = new PipedOutputStream(cachePre);
            // The rest of the chain runs inside DomCacheWriteTask on the scheduler, not on this
            // thread. subscribe starts it at once, and the response below does not wait for it.
            Observable.defer(new DomCacheWriteTask(this, chain, request, cacheIn)).subscribeOn(scheduler).subscribe();
            // SequenceInputStream drains the snapshot to its end before reading any bytes of the
            // piped real document.
            SequenceInputStream sequenceInputStream = new SequenceInputStream(domCacheStream, cachePre);
            HashMap<String, String> headerMap = new HashMap<>();
            // The headers and the status 200 are fixed up front and declare UTF-8 HTML, whatever
            // the real document later returns.
            headerMap.put("Content-Type", "text/html; charset=UTF-8");
            headerMap.put("Access-Control-Allow-Origin", "*");

            // 创建响应
            return new MTWebResourceResponse("text/html", "UTF-8", 200, "OK", headerMap, sequenceInputStream);
        } catch (Exception e) {
            KnbLog.error(context, "knb_request", "KnbDomCacheInterceptor", "DOM缓存快照拦截异常", e);
        }

        // Reached only after an exception. Any snapshot is dropped and the chain continues on this
        // thread with the original request.
        return chain.proceed(chain.getRequest());
    }

    @Override
    public IKnbRequestInterceptor.PRIORITY priority() {
        return IKnbRequestInterceptor.PRIORITY.DOM_CACHE;
    }
}
