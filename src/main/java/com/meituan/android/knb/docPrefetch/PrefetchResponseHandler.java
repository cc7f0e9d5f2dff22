/*
 * Turns the main-document call's result into exactly one PrefetchCallback call in every path
 * shown: onSuccess with the body's stream and a status value, or onError. onFailure, the
 * non-success branch of onResponse, and any exception while reading the body all end in onError,
 * which releases the module waiting on its latch. In the non-success branch, codes from 400 to 599
 * are also reported as REQUEST_GUARD_SERVER_ERROR when shouldPrefetch holds for the runtime passed
 * in by DocumentPrefetcher.
 */
package com.meituan.android.knb.docPrefetch;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbError;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.g;
import com.sankuai.meituan.retrofit2.m0;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 预请求响应处理器
 *
 * <p>处理 Retrofit 异步请求的成功和失败回调, 并转发给 PrefetchCallback
 *
 */
public final class PrefetchResponseHandler implements g<m0> {
    public final DocumentPrefetcher prefetcher;
    public final PrefetchCallback callback;
    /**
     * Null when prefetch was called without a runtime; shouldPrefetch(null) is then false, so no
     * reporting is attempted.
     */
    public final KnbContextImpl runtime;

    public PrefetchResponseHandler(DocumentPrefetcher prefetcher, PrefetchCallback callback,
            KnbContextImpl runtime) {
        this.prefetcher = prefetcher;
        this.callback = callback;
        this.runtime = runtime;
    }

    @Override
    public void onFailure(Call<m0> call, Throwable t) {
        // No status code exists in this path, so nothing is reported to Raptor; the waiting module
        // is released with no result.
        callback.onError();
        KnbLog.i("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 主文档预请求失败" + t);
    }

    @Override
    public void onResponse(Call<m0> call, Response<m0> response) {
        if (response.f()) {
            KnbLog.i("knb_prefetch_main_document","ApiRequester","prefetchDocument: 主文档预请求成功，返回 HTML 内容");
            try {
                // The stream is passed on unread for the module to hand to the web view; an
                // exception from getting the body, its stream or from onSuccess switches to
                // onError.
                m0 responseBody = response.a();
                InputStream body = responseBody.p();
                callback.onSuccess(body, response.b());
                KnbLog.i("knb_prefetch_main_document","ApiRequester","prefetchDocument: 主文档预请求成功，流式数据已保存");
            } catch (Exception e) {
                callback.onError();
                KnbLog.d("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 保存流式数据失败: " + e);
            }
        } else {
            // Example: code 503 with shouldPrefetch true reports errorCode 503; code 302 reports
            // nothing but still ends in onError.
            int code = response.b();
            // 请求守卫 SSR 接入时上报 4xx/5xx 错误码
            if (DocPrefetchModule.shouldPrefetch(runtime) && code >= 400 && code < 600) {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("errorCode", code);
                    // runtime is non-null here because shouldPrefetch returned true; a failed
                    // report is only logged and does not prevent onError below.
                    runtime.getRaptor().reportErrorWithExtras("requestError", KnbError.REQUEST_GUARD_SERVER_ERROR, map);
                } catch (Exception e) {
                    KnbLog.l(runtime, "knb_prefetch_main_document", "ApiRequester",
                            "prefetchDocument: SSR错误码上报失败, code=" + code, e);
                }
            }
            callback.onError();
            KnbLog.i("knb_prefetch_main_document","ApiRequester","prefetchDocument: 主文档预请求失败或重定向" + response.b());
        }
    }

}
