/*
 * Sends one streaming GET for a page's main document and passes the outcome to a PrefetchCallback
 * through PrefetchResponseHandler. One lazily created instance serves all callers, and prefetch is
 * prefetchWithRuntime with a null runtime. Each call builds its own client from the url without
 * its query plus a slash, a Gson converter factory and a call factory from ServiceRegistry for
 * PrefetchClientConfig. If building fails, onError is called on the caller's thread and nothing is
 * sent.
 */
package com.meituan.android.knb.docPrefetch;

import android.content.Context;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.utils.UserAgentUtils;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;

import java.util.HashMap;
import java.util.Map;

/**
 * 主文档预请求器
 *
 * <p>使用 Retrofit2 发起主页面 URL 的 GET 请求
 *
 */
public final class DocumentPrefetcher {

    /**
     * volatile together with the double-checked lock in getInstance lets every thread see a fully
     * built instance, and getInstance creates at most one.
     */
    public static volatile DocumentPrefetcher instance;

    public static DocumentPrefetcher getInstance() {
        if (instance == null) {
            synchronized (DocumentPrefetcher.class) {
                if (instance == null) {
                    instance = new DocumentPrefetcher();
                }
            }
        }
        return instance;
    }

    /**
     * 发起主文档预请求
     *
     * @param context      Android context, 用于获取 User-Agent
     * @param url          待预请求的页面 URL
     * @param prefetchCallback 请求结果回调
     */
    public void prefetch(Context context, String url, PrefetchCallback prefetchCallback) {
        prefetchWithRuntime(context, url, prefetchCallback, null);
    }

    /**
     * 发起主文档预请求（带 runtime 参数用于 SSR 错误码上报）
     *
     * @param context      Android context, 用于获取 User-Agent
     * @param url          待预请求的页面 URL
     * @param prefetchCallback 请求结果回调
     * @param runtime      运行时上下文，用于 SSR 错误码上报（可为 null）
     */
    public void prefetchWithRuntime(Context context, String url, PrefetchCallback prefetchCallback,
            KnbContextImpl runtime) {

        o0 apiClient;
        try {
            // The query-stripped url plus a slash is only the base; DocumentApi.get takes the full
            // url through @Url, so the full url is what gets requested.
            String withoutQuery = UriUtils.toStringWithoutQuery(UriUtils.parseUriSafely(url));
            String baseUrl =  withoutQuery + "/" ;
            o0.e builder = new o0.e();
            builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
            builder.e(baseUrl);
            builder.g(ServiceRegistry.callFactoryForConfig(new PrefetchClientConfig()));
            apiClient = builder.f();
        } catch (Exception e) {
            prefetchCallback.onError();
            KnbLog.e("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 构建 Retrofit 失败: ", e);
            return;
        }

        DocumentApi api = apiClient.e(DocumentApi.class);

        Map<String, String> headers = new HashMap<>();
        // The User-Agent from UserAgentUtils.createWebViewUserAgent for this context is the only
        // header set.
        String userAgent = UserAgentUtils.createWebViewUserAgent(context);
        headers.put("User-Agent", userAgent);

        Call<m0> call = api.get(url, headers);
        if (call.request() != null && runtime != null) {
            try {
                call.request();
            } catch (Exception e) {
                    // ignore
            }
        }
        KnbLog.i("knb_prefetch_main_document", "ApiRequester", "prefetchDocument: 开始发起主文档预请求");
        // The handler gets the runtime, possibly null, and uses it to decide whether server errors
        // are reported.
        call.k(new PrefetchResponseHandler(this, prefetchCallback, runtime));
    }

}
