/*
 * Serves a main-frame document from the document prefetch module. matches accepts only main-frame
 * requests whose URL the context's DocPrefetchModule reports as prefetchable. When the config's
 * requestGuardSwitch is on, it also requires that the prefetch is not yet consumed. intercept
 * returns either a degrade response from PrefetchDegradeHandler or the prefetched response. It
 * falls back to the rest of the chain when the prefetch yields nothing or an exception occurs.
 * Start and end events are reported around each intercept.
 */
package com.meituan.android.knb.request.interceptor;

import com.meituan.android.dynamiclayout.controller.http.PrefetchDegradeHandler;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;
import com.meituan.android.knb.docPrefetch.config.DocPrefetchConfig2;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.android.knb.request.InterceptorChain;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

/**
 * 主文档预请求拦截器
 */
public final class DocPrefetchInterceptor implements IKnbRequestInterceptor {

    public final KnbContextImpl context;
    /**
     * Built once per interceptor from the same context. It supplies the response used when
     * shouldPrefetch reports true.
     */
    public final PrefetchDegradeHandler httpController;


    public DocPrefetchInterceptor(KnbContextImpl context) {
        this.context = context;
        this.httpController = new PrefetchDegradeHandler(context);
    }

    @Override
    public boolean matches(MTWebResourceRequest request) {
        if (request == null || !request.isForMainFrame()) {
            return false;
        }
        KnbModule module = context.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        if (!(module instanceof DocPrefetchModule)) {
            return false;
        }
        DocPrefetchModule docPrefetchModule = ((DocPrefetchModule) module);
        if (!docPrefetchModule.isUrlPrefetchable(request.getUrl().toString())) {
            return false;
        }
        // With the guard switch on, matching also needs isConsumed to be false. When no config is
        // stored, a new DocPrefetchConfig2 supplies the default switch value.
        if (context.getOrDefault(DocPrefetchConfig2.class, new DocPrefetchConfig2()).requestGuardSwitch) {
            return !docPrefetchModule.isConsumed();
        }
        return true;
    }

    @Override
    public MTWebResourceResponse intercept(InterceptorChain chain) {
        KnbLog.info(context, "knb_request", "KnbDocPrefetchInterceptor", "主文档预请求拦截");
        MTWebResourceResponse response = null;
        try {
            context.getRaptor().reportEvent("knb.load.docPrefetch.interceptor.start");
            // When shouldPrefetch reports true, the degrade handler's response is returned as is,
            // without proceeding down the chain. Otherwise the prefetched response is used.
            if (DocPrefetchModule.shouldPrefetch(context)) {
                response = httpController.generateDegradeResponse();
            }else{
                response = proceedWithPrefetch(chain);
            }
            return response;
        } catch (Exception exception) {
            KnbLog.error(context, "knb_request", "KnbDocPrefetchInterceptor", "主文档预请求拦截异常", exception);
            // On any exception the original request continues down the chain, so later
            // interceptors still get a chance.
            return chain.proceed(chain.getRequest());
        }finally {
            // The end event is reported on every exit path. A failure while reporting it is
            // swallowed, so it cannot replace the response or the fallback.
            try {
                context.getRaptor().reportEvent("knb.load.docPrefetch.interceptor.end");
            }catch (Exception exception) {
            }
        }
    }
    public MTWebResourceResponse proceedWithPrefetch(InterceptorChain chain) {
        KnbLog.info(context, "knb_request", "KnbDocPrefetchInterceptor", "主文档预请求拦截-同步等待主文档预请求加载完成");
        // The cast relies on matches having checked the module type. A ClassCastException here
        // would be caught in intercept, which then falls back to the chain.
        DocPrefetchModule docPrefetchModule = (DocPrefetchModule) context.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        MTWebResourceResponse response = docPrefetchModule.createWebResponse();
        if (response != null) {
            KnbLog.info(context,"knb_request","KnbDocPrefetchInterceptor","主文档预请求拦截成功");
            return response;
        } else {
            KnbLog.warn(context,"knb_request","KnbDocPrefetchInterceptor","主文档预请求拦截失败，继续链式处理");
            // A null prefetched response passes the same request to the next interceptor.
            return chain.proceed(chain.getRequest());
        }
    }

    @Override
    public PRIORITY priority() {
        return PRIORITY.DOC_PREFETCH;
    }
}
