/*
 * Serves a page's web resource requests from its offline bundle. The constructor uses remote
 * config and startup parameters to decide whether the page uses offline bundles, and with which
 * name, strategy and wait time. preloadPackage then loads and parses the bundle into
 * offlineResourceMap and counts down loadLatch once a result is known. openOfflineStream and
 * buildWebResourceResponse may wait on that latch before looking a URL up in the map, so a preload
 * that never finishes leaves those readers waiting until their timeouts expire.
 */
package com.meituan.android.knb.offline;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.offline.config.KnbOfflineConfig;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 离线包模块，封装离线包相关功能
 */
public final class OfflineModule extends KnbBaseModule<KnbOfflineConfig> {
    /**
     * 离线包管理器，负责离线包的加载
     */
    public OfflineBundleManager mBundleManager;
    /**
     * 离线包名称，用于标识离线包
     */
    public String bundleName;
    /**
     * 离线包加载策略，决定离线包的加载方式
     */
    public DDLoadStrategy loadStrategy;
    /**
     * 离线包功能开关，true表示启用离线包功能
     */
    public boolean pageOfflineEnabled = false;
    /**
     * 离线规则集合，存储离线包资源的匹配规则
     */
    public final ConcurrentHashMap<String, OfflineRuleItem> offlineResourceMap = new ConcurrentHashMap<>();

    /**
     * 离线命中是否已经上报，只上报一次
     */
    public final AtomicBoolean hitReported = new AtomicBoolean(false);

    /**
     * 是否可以加载离线包
     */
    public boolean canLoadOfflineBundle = false;


    /**
     * 标记离线包prefetch是否完成
     */
    public final AtomicBoolean prefetchDone = new AtomicBoolean(false);

    /**
     * 离线包加载完成信号，读取离线资源时据此等待
     */
    public final CountDownLatch loadLatch = new CountDownLatch(1);
    /**
     * 离线包阻塞最长时间（毫秒）
     */
    public long blockTimeout = 150;

    public String cacheKey;

    /**
     * Each early return below leaves canLoadOfflineBundle false, so a later preloadPackage reports
     * failure and releases the latch at once without loading anything.
     */
    public OfflineModule(KnbContextImpl runtime) {
        super(runtime);
        // Falls back to a default config when the base module supplies none, so the switch checks
        // below never read a null config.
        if (config == null) {
            config = new KnbOfflineConfig();
        }
        if (config == null) {
            config = new KnbOfflineConfig();
        }
        KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "readOfflineHornConfig: " + config.offlineSwitch);
        if (!config.offlineSwitch) {
            KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "isOfflineConfigEnabled: false");
            return;
        }
        KnbPage page = runtime.getStartupParams();
        String bundleId = OfflineUtils.getAvailableBundleId(page, runtime.getUrl());
        // With no bundle id, pageOfflineEnabled also stays false, so buildWebResourceResponse
        // returns null for every request.
        if (TextUtils.isEmpty(bundleId)) {
            KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "bundleId is null");
            return;
        }

        // 判断页面是否开启离线包
        pageOfflineEnabled = OfflineUtils.isPageOfflineEnabled(page);
        KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "mIsOfflineEnabled: " + pageOfflineEnabled);
        if (!pageOfflineEnabled) {
            return;
        }

        // 构建离线包名称，添加"web_"前缀
        bundleName = androidx.browser.trusted.h.c("web_", bundleId);
        KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "bundleName: " + bundleName);
        // 解析离线包加载策略
        loadStrategy = OfflineUtils.parseLoadStrategy(((StartupParams) page).getOfflineMode());
        KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "strategy: " + loadStrategy);
        // 获取离线包管理器实例

        mBundleManager = OfflineBundleManager.getInstance();
        // 验证离线包加载策略是否有效
        canLoadOfflineBundle = OfflineUtils.isLoadStrategyValid(pageOfflineEnabled, bundleId, loadStrategy);
        KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "canLoadOfflineBundle: " + canLoadOfflineBundle);

        // 读取离线资源阻塞超时时间
        blockTimeout = OfflineUtils.getOfflineResourceTimeout(runtime, config, bundleId);
    }

    @Override
    public final Class<KnbOfflineConfig> getConfigClass() {
        return KnbOfflineConfig.class;
    }

    /**
     * 预加载离线包
     *
     * <p>功能说明：
     * 1. 检查离线包开关和策略是否满足，不满足时跳过并通知调用方
     * 2. 避免重复加载：如果已经加载成功，直接通知成功
     * 3. 加载离线包，结果通过startupBundleTask回调通知
     *
     * @param startupBundleTask 离线包加载完成后的回调，携带加载成功/失败状态
     */
    public void preloadPackage(OfflineBundleManager.LoadResultCallback startupBundleTask) {
        // The latch is counted down even on this skip path, so blocking readers return at once
        // instead of waiting out blockTimeout. The map stays empty, so those readers find nothing.
        if (!canLoadOfflineBundle) {
            startupBundleTask.onResult(false);
            // 标记加载完成，唤醒等待线程
            loadLatch.countDown();
            return;
        }
        //如果已经接受通知则直接返回状态
        if (prefetchDone.get()) {
            // An earlier successful preload already filled the map, so success is reported without
            // loading again.
            startupBundleTask.onResult(true);
            // 标记加载完成，唤醒等待线程
            loadLatch.countDown();
            return;
        }

        // 记录离线包加载开始
        runtime.getRaptor().reportEvent("knb.offline.package.pull.start");

        // 处理Pike推送更新功能
        if (config.enablePikePushUpdate) {
            // When enablePikePushUpdate is on, a cache-first strategy may be replaced by
            // network-only. The result is stored in loadStrategy, so later preloads use it too.
            // chooseLoadStrategy is marked WorkerThread, so in this case preloadPackage must run
            // off the main thread.
            loadStrategy = OfflineBundleManager.getInstance().chooseLoadStrategy(runtime.getContext(), loadStrategy, bundleName);
        }
        // 主动加载离线包
        OfflineBundleManager.BundleLoadCallback callback = (version, resourceMap) -> {
            // A parsed bundle fills the resource map and is remembered, so a later preload answers
            // at once; either way the readers waiting on the latch are released.
            boolean success = resourceMap != null && !resourceMap.isEmpty();
            // Success requires a non-empty map. Parse failures deliver an empty map, so they count
            // as failure even when a version is known.
            if (success) {
                offlineResourceMap.putAll(resourceMap);
                prefetchDone.set(true);
            }
            // Counted down after putAll, so a reader released by the latch sees the filled map.
            loadLatch.countDown();
            startupBundleTask.onResult(success);
        };
        // Goes through the manager's queue, so two modules preloading the same bundle with the
        // same strategy share one loader request, and each parses its own map.
        mBundleManager.loadBundle(bundleName, loadStrategy, runtime, callback);
    }




    /**
     * 获取离线包预取配置流
     *
     * <p>功能说明：
     * 从离线包中读取 prefetchConfig.json 文件的输入流
     *
     * @return 输入流，如果文件不存在或读取失败则返回null
     */
    public InputStream getPrefetchConfigStream() {
        // The file name itself is the lookup key. block is false, so the stream is found only if
        // the map has already been filled.
        return openOfflineStream("prefetchConfig.json", false);
    }
    /**
     * 获取离线资源流
     * <p>
     * 功能说明：
     * 1. 根据资源URL在离线包中查找对应的资源
     * 2. 如果找到资源，返回资源的输入流
     *
     * @param urlKey 资源URL
     * @param block  是否等待离线包加载完成
     * @return 输入流，如果未找到或读取失败则返回null
     */
    public InputStream openOfflineStream(String urlKey, boolean block){
        // Read into a local once, so a change to the field while this call is waiting does not
        // affect it.
        long blockTimeout = this.blockTimeout;
        if (TextUtils.isEmpty(urlKey)) {
            KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: urlKey is empty");
            return null;
        }

        Uri uri = UriUtils.parseUriSafely(urlKey);
        if (uri == null) {
            KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: uri is null");
            return null;
        }
        String uriWithoutQuery = uri.buildUpon().clearQuery().build().toString();

        if (block){
            try {
                KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: 资源 " + urlKey + " 最多阻塞 " + blockTimeout + " 毫秒");
                // Waits at most blockTimeout milliseconds (150 unless the constructor set another
                // value) for preloadPackage to release the latch. A timeout returns null instead
                // of looking up a possibly empty map. Once the latch is released, await returns at
                // once.
                boolean awaitSuccess = loadLatch.await(blockTimeout, TimeUnit.MILLISECONDS);
                if (!awaitSuccess) {
                    KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: 等待拉包超时, 资源key = " + urlKey);
                    return null;
                }
            }catch (Exception e){
                // An interrupt during the wait also ends up here and returns null.
                KnbLog.errorWithException(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: 主包阻塞流程异常", e);
                return null;
            }
        }
        // Without blocking, a call made before the preload finishes misses and returns null.
        OfflineRuleItem offlineRuleItem = offlineResourceMap.get(uriWithoutQuery);
        if (offlineRuleItem == null){
            KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: offlineRuleItem is null for urlKey: " + urlKey);
            return null;
        }
        InputStream offlineStream = offlineRuleItem.getResourceStream();
        if (offlineStream == null){
            KnbLog.error(runtime, "knb_offline", "KnbOfflineModule",  "getOfflineResourceStream: getResourceStream is null for urlKey: " + urlKey);
        }
        return offlineStream;
    }


    /**
     * 获取离线资源响应
     * <p>
     * 功能说明：
     * 1. 检查离线功能开关是否启用
     * 2. 根据请求URL在离线规则集合中查找匹配项
     * 3. 读取离线资源流并构建响应
     * 4. 处理各种异常情况
     * 5. 记录离线资源命中统计
     *
     * @param requestUri 资源请求地址
     * @return 资源响应，如果不适用则返回null
     */
    public MTWebResourceResponse buildWebResourceResponse(Uri requestUri) {
        // 检查离线功能开关
        if (!pageOfflineEnabled) {
            KnbLog.warn(runtime, "knb_offline","KnbOfflineModule",  "getWebResourceResponse: isPageOfflineEnabled is false");
            return null;
        }

        // 验证请求有效性
        if (requestUri == null) {
            KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResponse: request is null");
            return null;
        }

        // 跳过包含 knb_resource_offline=false 的资源
        if (UriUtils.isResourceOfflineDisabled(requestUri)) {
            KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getWebResourceResponse knb_resource_offline=false: " + requestUri);
            return null;
        }

        // 开启非阻塞配置时，最多等待配置的时长，让离线包尽可能加载完成
        try {
            // This config is read from the runtime on each call. When enableOfflineNoBlock is off,
            // the wait is skipped and the lookup runs against whatever the map holds now.
            KnbOfflineConfig nonBlockConfig = runtime.getOrDefault(KnbOfflineConfig.class, new KnbOfflineConfig());
            // await returns true at once after the latch is released, so only requests made before
            // the preload ends actually wait, for at most offlineBundlePullTimeout milliseconds.
            if (nonBlockConfig.enableOfflineNoBlock && !loadLatch.await(nonBlockConfig.offlineBundlePullTimeout, TimeUnit.MILLISECONDS)) {
                KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getWebResourceResponse: 离线包拉取超时");
                return null;
            }
        } catch (Exception e) {
            KnbLog.errorWithException(runtime, "knb_offline", "KnbOfflineModule", "getWebResourceResponse: 离线包非阻塞功能异常", e);
            return null;
        }

        long startTime = System.currentTimeMillis();
        // 提取URL
        String url = OfflineUtils.getUrlFromUri(requestUri);
        // Each branch below produces a holder that carries either the response in callbackTarget
        // or, with callbackTarget null, a reason in requestCode.
        MtsiCheckCallback callback;
        if (TextUtils.isEmpty(url)) {
            callback = new MtsiCheckCallback("url is empty");
        } else {
            KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResponse for url: " + url);
            KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResponse mOfflineResourceMap is: " + offlineResourceMap);
            // Unlike in openOfflineStream, no query is removed here; the key is exactly what
            // getUrlFromUri returns.
            OfflineRuleItem offlineRuleItem = offlineResourceMap.get(url);
            if (offlineRuleItem == null) {
                KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResponse: offlineRuleItem is null");
                callback = new MtsiCheckCallback(androidx.browser.trusted.h.c("offlineRuleItem is null, url:", url));
            } else {
                KnbLog.info(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResponse offlineRuleItem is: " + offlineRuleItem);
                InputStream offlineStream = offlineRuleItem.getResourceStream();
                if (offlineStream == null) {
                    KnbLog.error(runtime, "knb_offline", "KnbOfflineModule", "getOfflineResponse: offlineStream is null");
                    // A rule without a readable stream is reported as a resource load error, while
                    // a plain map miss is only logged.
                    runtime.getRaptor().reportError("offlineError", KnbError.OFFLINE_RESOURCE_LOAD_ERROR);
                    callback = new MtsiCheckCallback("offlineRuleItem.getResourceStream() is null");
                } else {
                    callback = OfflineUtils.createWebResourceResponse(offlineRuleItem, offlineStream);
                }
            }
        }
        // Every failure branch above leaves callbackTarget null, so this single check handles all
        // of them and logs the stored reason.
        MTWebResourceResponse offlineResponse = (MTWebResourceResponse) callback.callbackTarget;
        if (offlineResponse == null) {
            KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule", "getWebResourceResponse: offlineResponse is null " + callback.requestCode);
            return null;
        }

        KnbLog.warn(runtime, "knb_offline", "KnbOfflineModule","getWebResourceResponse success, bundleName is: " + bundleName + " url is: " + requestUri);

        KnbRaptorLinker linker = runtime.getRaptor();
        // Every served response sends a request tagged with the "offline" performance strategy,
        // whereas the hit event below is reported once per module.
        linker.sendRequest(linker.appendPerformanceStrategy("offline"));

        // 记录首次离线命中
        if (hitReported.compareAndSet(false, true)) {
            // compareAndSet lets only the first successful response in this module report the hit
            // event, even when several threads get there at once.
            runtime.getRaptor().reportEvent("knb.offline.hit.success");
        }

        return offlineResponse;
    }


    /**
     * 获取离线包功能开关状态
     * <p>
     * 功能说明：
     * 返回离线包功能是否启用的状态
     *
     * @return true表示启用离线包功能，false表示未启用
     */
    public boolean isPageOfflineEnabled() {
        return pageOfflineEnabled;
    }
}
