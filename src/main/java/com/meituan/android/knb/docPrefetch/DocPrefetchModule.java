/*
 * Decides whether a page's main document may be fetched early, starts at most one such fetch per
 * module, and hands the result to the web view as an intercepted response. startPrefetch checks
 * the url, wins a compare-and-set on started, creates a one-count latch and sends the request; the
 * callback stores a PrefetchBuffer and counts the latch down. getPrefetchedDoc and
 * createWebResponse wait on that latch, take the buffer, clear the field and mark consumed, so a
 * result is handed out once. startPrefetch must run first: with no latch, readers return null at
 * once. shouldPrefetch is a static gate that PrefetchResponseHandler also uses to decide on error
 * reporting.
 */
package com.meituan.android.knb.docPrefetch;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.common.raptor.config.RaptorConfig;
import com.meituan.android.knb.common.url_set_id.UrlSetIdChecker;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.docPrefetch.config.DocPrefetchBlacklistConfig;
import com.meituan.android.knb.docPrefetch.config.DocPrefetchConfig2;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DOC 预请求模块
 *
 * <p>管理预请求的发起、状态、结果获取和超时等待
 *
 */
public final class DocPrefetchModule extends KnbBaseModule<DocPrefetchConfig2> {
    /**
     * Flipped once by startPrefetch's compareAndSet and never reset here, so one module instance
     * sends at most one request.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set true by every read attempt, including timeouts, failures, interrupted waits and the
     * no-request case, not only by a successful handoff.
     */
    public final AtomicBoolean consumed = new AtomicBoolean(false);
    /**
     * Blacklist read from the remote config manager at construction, with an empty default;
     * isUrlPrefetchable uses it, while shouldPrefetch reads its own copy through the runtime.
     */
    public final DocPrefetchBlacklistConfig blockConfig;
    /**
     * Written by the callback, then read and nulled by the readers, so the stream reaches at most
     * one consumer.
     */
    public PrefetchBuffer prefetchedResponse;
    /**
     * Stays null until startPrefetch passes its checks; readers take null to mean no request was
     * made and return without waiting.
     */
    public CountDownLatch latch;

    /** 构造模块 */
    public DocPrefetchModule(KnbContextImpl runtime) {
        super(runtime);
        this.blockConfig = KnbRemoteConfigManager.getInstance().getConfig(
                DocPrefetchBlacklistConfig.class,
                new DocPrefetchBlacklistConfig());
    }

    /**
     * 判断是否应该发动请求守卫SSR接入
     *
     * @param runtime runtime
     * @return true 发起请求守卫SSR接入，反之不发
     */
    public static boolean shouldPrefetch(KnbContextImpl runtime) {
        // runtime为空，不发
        if (runtime == null) {
            return false;
        }
        // 获取page为空，不发
        KnbPage currentPage = runtime.getStartupParams();
        if (currentPage == null) {
            return false;
        }
        // The page object is cast to StartupParams to read knbUid, the id checked against the SSR
        // guard blacklist.
        StartupParams startupParams = (StartupParams) currentPage;
        String knbUid = startupParams.getKnbUid();
        // 黑名单列表检查：唯一ID在黑名单内，不发
        DocPrefetchBlacklistConfig blacklistConfig =
                runtime.getOrDefault(
                        DocPrefetchBlacklistConfig.class, new DocPrefetchBlacklistConfig());
        if (blacklistConfig != null && blacklistConfig.isSsrGuardInBlacklist(knbUid)) {
            return false;
        }
        // 开关关闭，不发；非全屏，不发
        DocPrefetchConfig2 requestGuardConfig =  runtime.getOrDefault(DocPrefetchConfig2.class, new DocPrefetchConfig2());
        if (requestGuardConfig == null || !requestGuardConfig.requestGuardSwitch) {
            return false;
        }
        return RuntimeConfigUtils.isFullScreen(currentPage);
    }

    /**
     * 判断当前URL是否可预请求
     *
     * <p>检查条件：离线包配置开启、page存在、无标题栏，URL匹配urlSetId，且不在黑名单中
     *
     * @param url 待检查的URL
     * @return 是否可预请求
     */
    public boolean isUrlPrefetchable(String url) {
        // Each check returns false on failure, in this order: page present, docPrefetchSwitch on
        // (isOfflineConfigEnabled also logs it), no title bar, url matching knbUid, knbUid not
        // blacklisted.
        KnbContextImpl runtime = this.runtime;
        KnbPage page = runtime.getStartupParams();
        if (page == null) {
            return false;
        }
        if (!isOfflineConfigEnabled()) {
            return false;
        }
        if (!RuntimeConfigUtils.isNoTitleBar(runtime.getStartupParams())) {
            return false;
        }
        String pageUrlSetId = ((StartupParams) runtime.getStartupParams()).getKnbUid();
        // An empty knbUid falls through to false, so a page without a url set id is never
        // prefetched.
        if (!TextUtils.isEmpty(pageUrlSetId)
                && UrlSetIdChecker.matchesUrlSetId(url, ((StartupParams) runtime.getStartupParams()).getKnbUid())) {
            String knbUid = ((StartupParams) runtime.getStartupParams()).getKnbUid();
            DocPrefetchBlacklistConfig con = blockConfig;
            // A null blockConfig counts as an empty blacklist; isInBlacklist here is a separate
            // list from the isSsrGuardInBlacklist check in shouldPrefetch.
            if (con != null && con.isInBlacklist(knbUid)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 发起 DOC 预请求
     *
     * <p>使用 CAS(Compare-And-Swap) 确保在多线程环境下预请求仅被发起一次
     *
     * @param url 待预请求的页面 URL
     */
    public void startPrefetch(final String url) {
        // The url check runs before the compare-and-set, so a rejected call leaves started false
        // and a later call can still start the request.
        if (!isUrlPrefetchable(url)) {
            return;
        }
        // CAS 防重复：只会发起一次预请求，后续调用直接忽略
        if (started.compareAndSet(false, true)) {
            // The latch exists before the request is sent, so the callback, which may run on
            // another thread, always finds it.
            latch = new CountDownLatch(1);
            PrefetchCallback callback = new PrefetchCallback() {
                @Override
                public void onSuccess(InputStream inputStream, int length) {
                    // PrefetchBuffer keeps the int as its length, so size() later returns this
                    // value, not a byte count.
                    PrefetchBuffer response = new PrefetchBuffer(inputStream, length);
                    prefetchedResponse = response;
                    latch.countDown();
                }

                @Override
                public void onError() {
                    latch.countDown();
                    prefetchedResponse = null;
                }
            };
            // This fresh RaptorConfig is only the default used when the runtime holds none.
            RaptorConfig raptorConfig = new RaptorConfig();
            boolean retrofitReportEnable = runtime.getOrDefault(
                    RaptorConfig.class, raptorConfig).retrofitReportEnable;
            // With the runtime, the response handler can call shouldPrefetch(runtime) and report
            // 4xx/5xx codes; without it shouldPrefetch sees null, returns false and reporting is
            // skipped.
            if (retrofitReportEnable) {
                // 带 runtime，请求失败时可上报 SSR 错误码
                DocumentPrefetcher.getInstance().prefetchWithRuntime(
                        runtime.getContext(), url, callback, runtime);
            } else {
                // 不带 runtime
                DocumentPrefetcher.getInstance().prefetch(
                        runtime.getContext(),url, callback);
            }
        }
    }

    /**
     * isOfflineConfigEnabled reads the inherited config field of this type.
     */
    @Override
    public Class<DocPrefetchConfig2> getConfigClass() {
        return DocPrefetchConfig2.class;
    }

    /**
     * 获取预请求的主文档响应
     *
     * @return 预请求的主文档响应
     */
    public PrefetchBuffer getPrefetchedApiResponse(long timeoutMs) {
        // Waiting is delegated to getPrefetchedDoc, so this call also consumes the result;
        // timeout, failed request, interrupted wait and no request all give null and share one log
        // line.
        PrefetchBuffer code = getPrefetchedDoc(timeoutMs);
        if (code == null) {
            KnbLog.m("knb_prefetch_main_document", "KnbDocPrefetchModule", "getPrefetchedApiResponse: 超时或请求失败");
        } else {
            KnbLog.i("knb_prefetch_main_document", "KnbDocPrefetchModule", "getPrefetchedApiResponse: code=" + code.size());
        }
        return code;
    }

    /**
     * 获取预请求的主文档内容
     *
     * @param timeoutMs 最大等待时间（毫秒）。<= 0 表示无限等待
     * @return 预请求的主文档响应，超时或请求失败返回 null
     */
    public PrefetchBuffer getPrefetchedDoc(long timeoutMs) {
        // No request was started, because the url was rejected or startPrefetch has not run yet,
        // so nothing is waited for.
        if (latch == null) {
            consumed.set(true);
            return null;
        }
        try {
            // Example: timeoutMs 300 waits at most 300 ms and returns null if the callback has not
            // run; 0 or a negative value waits until it does.
            if (timeoutMs > 0) {
                boolean completed = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
                if (!completed) {
                    KnbLog.m("knb_prefetch_main_document", "KnbDocPrefetchModule", "getPrefetchedDoc: 等待超时, timeout=" + timeoutMs + "ms");
                    consumed.set(true);
                    return null;
                }
            } else {
                latch.await();
            }
            // The field is cleared after reading, so a second call gets null even though the latch
            // is already open.
            consumed.set(true);
            PrefetchBuffer doc = prefetchedResponse;
            prefetchedResponse = null;
            return doc;
        } catch (Exception e) {
            consumed.set(true);
            return null;
        }
    }

    /**
     * 创建拦截响应
     *
     * @return 拦截的 WebResourceResponse，预请求结果不存在时返回 null
     */
    public MTWebResourceResponse createWebResponse() {
        // 两种模式下均无限等待预请求结果
        PrefetchBuffer response;
        // When shouldPrefetch holds, getPrefetchedDoc(0) is used; otherwise the same untimed wait
        // runs inline. Both clear the buffer, so a second call returns null.
        if (DocPrefetchModule.shouldPrefetch(runtime)) {
            response = getPrefetchedDoc(0);
        } else {
            if (latch == null) {
                consumed.set(true);
                response = null;
            } else {
                try {
                    latch.await();
                    consumed.set(true);
                    response = prefetchedResponse;
                    prefetchedResponse = null;
                } catch (Exception e) {
                    consumed.set(true);
                    response = null;
                }
            }
        }
        // Null means no request, a failed one, or a result already taken by an earlier reader.
        if (response == null) {
            KnbLog.m("knb_prefetch_main_document", "KnbDocPrefetchModule", "prefetchDocument: InputStream 不存在");
            return null;
        }
        KnbRaptorLinker knbRaptorLinker = runtime.getRaptor();
        // The docPrefetch performance event is sent only when an intercepted response is actually
        // built.
        knbRaptorLinker.sendRequest(knbRaptorLinker.appendPerformanceStrategy("docPrefetch"));
        KnbLog.i("knb_prefetch_main_document", "KnbDocPrefetchModule", "prefetchDocument: read success " + response.size());
        Map<String, String> headers = new HashMap<>();
        // The response is declared UTF-8 HTML with a wildcard CORS header whatever the server
        // sent, and the reason phrase is fixed at OK.
        headers.put("Content-Type", "text/html; charset=UTF-8");
        headers.put("Access-Control-Allow-Origin", "*");
        // size() supplies the int the callback stored, which PrefetchBuffer documents as the
        // response status code, not a content length.
        return new MTWebResourceResponse("text/html", "UTF-8",response.size(),"OK",headers,response.getStream());
    }

    /**
     * 判断预请求内容是否已被获取过
     *
     * @return true: 已尝试获取预请求结果, false: 尚未获取
     */
    public boolean isConsumed() {
        // True after any read attempt, including ones that returned null.
        return consumed.get();
    }

    /**
     * 检查离线配置开关是否开启
     *
     * @return 是否支持离线化
     */
    public boolean isOfflineConfigEnabled() {
        // A missing config is replaced by a default and kept in the field, so later calls reuse
        // it; the switch value is logged on every call.
        if (config == null) {
            config = new DocPrefetchConfig2();
        }
        KnbLog.i("knb_prefetch_main_document", "KnbDocPrefetchModule", "readOfflineHornConfig: " + config.docPrefetchSwitch);
        return config.docPrefetchSwitch;
    }
}
