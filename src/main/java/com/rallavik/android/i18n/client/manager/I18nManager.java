/*
 * Keeps the state for downloading translation packages. It holds the API base URLs, built from the
 * platform host map or from built-in default hosts, a static cache of HTTP service instances keyed
 * by interface, and one I18nClient per namespace. registerI18nConfigs stores the namespace
 * configs, and startRefresh runs updatePackage on a single worker thread. updatePackage fetches
 * version data in batches of 20 through I18nApi, which is the only service given the retry
 * interceptor, then hands each namespace's packages to its client with a region filter and a
 * region-changed flag. A config-change listener empties the service cache, so the next
 * createService call builds new instances.
 */
package com.rallavik.android.i18n.client.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.nvnetwork.tnold.zip.hpack.ApiClientFactory;
import com.dianping.video.log.AppServiceAdapter;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.mrn.config.MRNUtils;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.ability.base.I18nTask;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.model.BatchPackageData;
import com.rallavik.android.i18n.client.model.BatchPackageRequest;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.I18nConfig;
import com.rallavik.android.i18n.client.model.I18nHornCommonConfig;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.client.service.I18nApi;
import com.rallavik.android.i18n.monitor.I18nMonitor;
import com.rallavik.android.i18n.client.policy.RetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 翻译功能管理器
 */
public final class I18nManager {

    /**
     * These start as null and are filled lazily by ensureApiUrls; after that only refreshApiUrls
     * replaces them.
     */
    public static String prodApiUrl;
    public static String testApiUrl;

    /**
     * first is the route key looked up in the platform host map; second is the host used when that
     * key is absent.
     */
    public static final Pair<String, String> prodHostPair =
            new Pair<>("i18n.i18n.host", "https://i18n.prod.example");
    public static final Pair<String, String> testHostPair =
            new Pair<>("i18n.i18n.testHost", "https://i18n.test.example");

    // 预发环境地址配置
    public static final Pair<String, String> stageHostPair =
            new Pair<>("i18n.i18n.stHost", "https://i18n.stage.example");
    /**
     * Unlike prod and test, this is resolved when the class is initialized, so it holds whatever
     * host map I18nFacade reports at that moment until refreshApiUrls runs.
     */
    public static String stageApiUrl = resolveHost(stageHostPair.first, stageHostPair.second) + "/api/";

    // 已注册的 Retrofit Service 缓存
    public static final java.util.HashMap<Class<?>, Object> serviceCache =
            new java.util.HashMap<>(1);
    /**
     * Keyed by namespaceId alone, so configs that share a namespaceId with different projectIds
     * all get the client created first.
     */
    public final HashMap<String, I18nClient> clients = new HashMap<>();

    /**
     * Set through setRegion; the value "Stage" sends createService to stageApiUrl unless
     * prefer-test is enabled.
     */
    public String region;
    /**
     * A copy of the list passed to registerI18nConfigs, read later by updatePackage on the refresh
     * thread.
     */
    public ArrayList<I18nConfig> i18nConfigs;
    public TextReplaceProvider configProvider;
    public I18nMonitor monitor;
    public RawCall.Factory callFactory;
    /**
     * Shared by the retry interceptor of the I18nApi service.
     */
    public final RetryPolicy retryPolicy = new RetryPolicy(); // 重试策略
    /**
     * Created on first startRefresh; with a single thread, refresh runs execute one at a time in
     * the order they were submitted.
     */
    public ExecutorService refreshExecutor;

    // ─── 单例 ───────────────────────────────────────
    public static final class SingletonHolder {
        /**
         * Created once, the first time getInstance touches the holder class.
         */
        public static final I18nManager instance = new I18nManager();
    }

    public static I18nManager getInstance() {
        return SingletonHolder.instance;
    }


    // ─── 初始化 ──────────────────────────────────────
    public static void ensureApiUrls() {
        // Each URL is filled only while it is still null, so host-map changes after the first fill
        // are not seen here. The host map is read directly first, then resolveHost supplies the
        // default host when the route is missing.
        if (prodApiUrl == null) {
            Map<String, String> hosts = I18nFacade.getSdk().compassService().currentCompassInfo().getConfig().getPlatformtHostsMap();
            String host = hosts.get("i18n.i18n.host");
            if (host == null) host = resolveHost(prodHostPair.first, prodHostPair.second);
            prodApiUrl = androidx.camera.core.c.a(host, "/api/");
        }
        if (testApiUrl == null) {
            Map<String, String> hosts = I18nFacade.getSdk().compassService().currentCompassInfo().getConfig().getPlatformtHostsMap();
            String host = hosts.get("i18n.i18n.testHost");
            if (host == null) host = resolveHost(testHostPair.first, testHostPair.second);
            testApiUrl = androidx.camera.core.c.a(host, "/api/");
        }
    }

    /**
     * Overwrites all three URLs without the null check ensureApiUrls uses. Services already cached
     * keep their old base URL until serviceCache is cleared.
     */
    public static void refreshApiUrls() {
        // 正式环境重新解析最新地址
        prodApiUrl = resolveHost(prodHostPair.first, prodHostPair.second) + "/api/";
        // 测试环境重新解析最新地址
        testApiUrl = resolveHost(testHostPair.first, testHostPair.second) + "/api/";
        // 预发环境重新解析最新地址
        stageApiUrl = resolveHost(stageHostPair.first, stageHostPair.second) + "/api/";
    }

    public static String resolveHost(String route, String defaultUrl) {
        I18nCompassInfo info = I18nFacade.getCompassInfo();
        if (info != null && info.getConfig() != null) {
            Map<String, String> map = info.getConfig().getPlatformtHostsMap();
            if (map != null) {
                String url = map.get(route);
                if (url != null) return url;
            }
        }
        return defaultUrl;
    }

    public final synchronized I18nClient getClient(String projectId, String namespaceId) {
        return getOrCreateClient(projectId, namespaceId, null);
    }

    /**
     * Synchronized on the manager. A client that already exists is returned as is, even if
     * projectId or name differ, so name only matters on first creation.
     */
    public final synchronized I18nClient getOrCreateClient(String projectId, String namespaceId, String name) {
        I18nClient client = clients.get(namespaceId);
        if (client != null) return client;
        client = new I18nClient(projectId, namespaceId, name);
        clients.put(namespaceId, client);
        return client;
    }

    /**
     * Falls back to a default provider when none was set. Its getRegion supplies the common-config
     * JSON that updatePackage parses.
     */
    public final TextReplaceProvider getConfigProvider() {
        if (configProvider == null) configProvider = new MRNUtils();
        return configProvider;
    }

    /**
     * Falls back to a default monitor when none was set through setMonitor.
     */
    public final I18nMonitor getMonitor() {
        if (monitor == null) monitor = new AppServiceAdapter();
        return monitor;
    }


    // ─── Retrofit 获取 ───────────────────────────────────────

    /**
     * 根据接口类创建或获取 Retrofit Service
     */
    public final <T> T createService(Class<T> apiClass) {
        // A cached instance is returned even if region, the prefer-test flag or callFactory
        // changed since it was built, until the change listener clears the cache.
        T service = (T) serviceCache.get(apiClass);
        if (service != null) return service;

        ensureApiUrls();
        ensureApiUrls();

        String baseUrl;
        // Prefer-test takes priority over the Stage region. For example, region "Stage" with
        // prefer-test on gives testApiUrl, and any other region with it off gives prodApiUrl.
        if (MLocale.getProvider().isPreferTestEnabled()) {
            baseUrl = testApiUrl;
        } else if (TextUtils.equals(region, "Stage")) {
            baseUrl = stageApiUrl;
        } else {
            baseUrl = prodApiUrl;
        }

        ApiClient.Builder builder = ApiClientFactory
                .newBuilder(baseUrl);
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(HornConfigUtils.newGson()));
        // The call factory in effect when the service is first built stays in it; a later
        // setCallFactory reaches only services built after the cache is cleared.
        builder.setCallFactory(callFactory);

        // 添加重试拦截器（仅对I18nApi接口）
        if (apiClass == I18nApi.class) {
            // Only the version-query API retries, and its interceptor shares this manager's
            // retryPolicy.
            builder.addInterceptor(new RetryInterceptor(retryPolicy));
        }

        service = builder.build().create(apiClass);
        serviceCache.put(apiClass, service);
        return service;
    }

    /**
     * The listener clears only the service cache. The URL strings stay as they are unless
     * refreshApiUrls runs, so rebuilt services reuse them.
     */
    public final void listenCompassChanges() {
        // 注册配置中心变更监听，变更时清除 Retrofit Service 缓存
        I18nFacade.getSdk().listenCompassChangeEvent(new I18nInterfaceSDK.OnCompassChangeListener() {
            @Override
            public final void OnCompassChange(I18nCompassChangeEventParams params) {
                // 使当前缓存中所有 Retrofit Service 失效，下次调用时重建
                serviceCache.clear();
            }
        });
    }

    // ─── 设置空间列表 ─────────────────────────────

    /**
     * 注册 I18n Sdk 模型 列表
     */
    public final void registerI18nConfigs(ArrayList<I18nConfig> i18nConfigs) {
        // A null list throws NullPointerException here, before anything is stored or a refresh is
        // queued.
        VideoSdkUtils.logFormatted("registerSpaceList: configs count={0}", i18nConfigs.size());
        // Copying keeps later changes to the caller's list from reaching a refresh already queued.
        this.i18nConfigs = new ArrayList<>(i18nConfigs);
        startRefresh();
    }

    /**
     * Runs on the refresh executor. It queries versions for every registered namespace, works out
     * the region strategy once, updates each client, then records the current region.
     */
    public static void updatePackage(I18nManager manager) {
        VideoSdkUtils.logFormatted("updatePackage start");
        ArrayList<I18nConfig> configs = manager.i18nConfigs;
        if (configs == null || configs.isEmpty()) {
            VideoSdkUtils.logFormattedWarn("updatePackage: i18nConfigs 为空，跳过更新");
            return;
        }
        // A null result means some batch failed. The map then stays empty, every namespace is
        // skipped in the loop below, and the region is still saved at the end.
        ArrayList<BatchPackageData> packages = batchGetVersionData(manager, configs,
                I18nFacade.getRegion2(), I18nFacade.getCityId4(), I18nFacade.getAppId4());
        HashMap<String, List<TextPackage>> nsToPackagesMap = new HashMap<>();
        if (packages != null) {
            for (BatchPackageData item : packages) {
                String namespaceId = item.namespaceId;
                List<TextPackage> pkgs = item.packages;
                if (namespaceId != null && pkgs != null) {
                    // If the response repeats a namespaceId, the later entry overwrites the
                    // earlier one.
                    nsToPackagesMap.put(namespaceId, pkgs);
                }
            }
        }
        // === 构建循环外的区域更新策略 ===
        String regionUpdateRegion = I18nFacade.getRegion2();
        String lastRegion = MLocale.getProvider().getLastRegion();
        // A first install is detected by the absence of a stored last region.
        boolean isFirstInstall = TextUtils.isEmpty(lastRegion);
        String hornJson = manager.getConfigProvider().getRegion();
        I18nHornCommonConfig hornCommonConfig = null;
        // When parsing fails, the error is logged and the config stays null, so the region-update
        // flag counts as off.
        if (!TextUtils.isEmpty(hornJson)) {
            try {
                hornCommonConfig = HornConfigUtils
                        .newGson().fromJson(hornJson, I18nHornCommonConfig.class);
            } catch (Exception e) {
                VideoSdkUtils.logWarn("buildRegionUpdateStrategy: parse i18n_sdk_common_config failed, json={0}", e, hornJson);
            }
        }
        boolean hornIsChangeRegionUpdate = hornCommonConfig != null && hornCommonConfig.isChangeRegionUpdate();
        // Example: lastRegion "A", current "B", config flag true gives filterRegion "B". A first
        // install, or the flag off, gives a null filter. The filter is also set when the region is
        // unchanged, because only first install and the flag decide it.
        boolean isChangeRegionUpdate = !isFirstInstall && hornIsChangeRegionUpdate;
        String filterRegion = isChangeRegionUpdate ? regionUpdateRegion : null;
        VideoSdkUtils.logFormatted("buildRegionUpdateStrategy: currentRegion={0}, lastRegion={1}, filterRegion={2}, isFirstInstall={3}, hornIsChangeRegionUpdate={4}, commonConfig={5}", regionUpdateRegion, lastRegion, filterRegion, isFirstInstall, hornIsChangeRegionUpdate, hornCommonConfig);
        // 地区是否变化: lastRegion非空 && lastRegion != currentRegion
        boolean isRegionChanged = !TextUtils.isEmpty(lastRegion)
                && !lastRegion.equals(regionUpdateRegion);
        StringBuilder sbLog = new StringBuilder();
        for (I18nConfig configItem : manager.i18nConfigs) {
            String namespaceId = configItem.namespaceId;
            List<TextPackage> pkgs = nsToPackagesMap.get(namespaceId);
            if (pkgs == null || pkgs.isEmpty()) {
                VideoSdkUtils.logFormattedWarn("批量接口未返回 namespaceId={0} 的版本数据，跳过更新", namespaceId);
                continue;
            }
            String projectId = configItem.projectId;
            String namespace = configItem.namespaceId;
            String displayName = configItem.name;
            // 比较结果未被使用
            if (!MLocale.getProvider().isPreferTestEnabled()) {
                TextUtils.equals(manager.region, "Stage");
            }

            // Creates the client for a namespace the first time it is seen, using that config's
            // project and display name.
            I18nClient client = manager.getOrCreateClient(projectId, namespace, displayName);
            ArrayList<String> localVersions = client.fetchNetPackages(filterRegion, pkgs, isRegionChanged);
            if (sbLog.length() > 0) sbLog.append(" | ");
            // Builds one summary log line of the form "ns1:[...] | ns2:[...]" from the versions
            // each client returns.
            sbLog.append(configItem.namespaceId).append(":").append(localVersions);
        }
        VideoSdkUtils.logFormatted("版本对比汇总: isRegionChanged={0}, {1}", isRegionChanged, sbLog);
        // Saved after the loop even when every namespace was skipped, so the next run compares
        // against this region.
        MLocale.getProvider()
                .saveLastRegion(regionUpdateRegion);
        VideoSdkUtils.logFormatted("updatePackage end");
    }

    /**
     * 批量获取版本数据（每批最多 20 个 namespace）
     *
     * @return 成功返回 BatchPackageData 列表，任一批失败返回 null
     */
    private static ArrayList<BatchPackageData> batchGetVersionData(
            I18nManager manager,
            ArrayList<I18nConfig> configs,
            String region, String cityId, String appId) {

        List<BatchPackageData> allResults = new ArrayList<>();
        // Ceiling division. For example, 45 configs give (45+19)/20 = 3 batches covering 0–20,
        // 20–40 and 40–45; zero configs give no batches and an empty successful result.
        int totalBatches = (configs.size() + 19) / 20;
        VideoSdkUtils.logFormatted("batchGetVersionData: 总 namespace={0}, 分 {1} 批请求, region={2}", configs.size(), totalBatches, region);
        for (int batchIndex = 0; batchIndex < totalBatches; batchIndex++) {
            int start = batchIndex * 20;
            int end = Math.min(start + 20, configs.size());
            // A subList view of configs; requestOneBatch only reads it.
            List<I18nConfig> batch = configs.subList(start, end);
            VideoSdkUtils.logFormatted("batchGetVersionData: 第 {0}/{1} 批, itemCount={2}", batchIndex + 1, totalBatches, batch.size());
            List<BatchPackageData> batchResult = requestOneBatch(manager, batch, region, cityId, appId);
            // The remaining batches are not requested, and results already collected are
            // discarded.
            if (batchResult == null) {
                // 任一批失败则整体返回 null
                allResults = null;
                break;
            }
            allResults.addAll(batchResult);
        }
        if (allResults != null) {
            VideoSdkUtils.logFormatted("batchGetVersionData 全部批次完成, 总结果数={0}, region={1}", allResults.size(), region);
            // 打点：批量版本查询成功
            CommonUtils.reportBatchVersionQuerySuccess(configs.size(), region);
        }
        VideoSdkUtils.logFormatted("batchGetVersionData result: {0}", allResults != null ? "success, count=" + allResults.size() : "null");

        // allResults was created as an ArrayList, so the cast holds when it is not null.
        return (ArrayList<BatchPackageData>) allResults;
    }

    /**
     * 请求一批数据
     */
    private static List<BatchPackageData> requestOneBatch(I18nManager manager, List<I18nConfig> batch,
                                                          String region, String cityId, String appId) {
        // 构造packageParam
        ArrayList<BatchPackageRequest.NamespaceItem> packageParams = new ArrayList<>();
        // One request item per config, in the batch's order.
        for (I18nConfig config : batch) {
            packageParams.add(new BatchPackageRequest.NamespaceItem(config.projectId, config.namespaceId));
        }
        Object[] result = new Object[1];
        try {
            BatchPackageRequest request = new BatchPackageRequest();
            request.packageParam = packageParams;

            // After the first call this returns the cached service, which carries the retry
            // interceptor.
            I18nApi apiService = manager.createService(I18nApi.class);
            Response<I18nBaseResponse<ArrayList<BatchPackageData>>> response =
                    apiService.batchGetVersionData(request, region, cityId, appId).execute();
            result[0] = response.getCode();
            VideoSdkUtils.logFormatted("requestOneBatch: httpCode={0}", result);
            // Every failure path returns null and reports a reason code: "-1" for a null or
            // unsuccessful body, "-2" for empty data, "httpCode:<n>" for a status other than 200,
            // or the exception message.
            if (response.getCode() == 200) {
                I18nBaseResponse<ArrayList<BatchPackageData>> body = response.getBody();
                if (body == null || !body.isSuccess()) {
                    VideoSdkUtils.logFormattedWarn("批量版本查询失败, body 为空或业务失败, msg={0}", body != null ? body.msg : "bodyNull");
                    // 打点：批量版本查询失败
                    CommonUtils.reportBatchVersionQueryFailed("-1", region);
                    return null;
                }
                // Empty data is treated as a failure, which makes the whole batched query return
                // null.
                if (body.data == null || body.data.isEmpty()) {
                    VideoSdkUtils.logFormattedWarn("批量版本查询返回空数据");
                    // 打点：批量版本查询失败
                    CommonUtils.reportBatchVersionQueryFailed("-2", region);
                    return null;
                }
                return body.data;
            } else {
                VideoSdkUtils.logFormattedWarn("批量版本查询失败, http code: {0}", response.getCode());
                // 打点：批量版本查询失败
                CommonUtils.reportBatchVersionQueryFailed("httpCode:" + response.getCode(), region);
                return null;
            }
        } catch (Exception e) {
            VideoSdkUtils.logWarn("批量版本查询异常, region={0}", e, region);
            // 打点：批量版本查询失败
            CommonUtils.reportBatchVersionQueryFailed(e.getMessage(), region);
            return null;
        }
    }

    /**
     * Affects only services created after this call; cached services keep the previous factory.
     */
    public final void setCallFactory(RawCall.Factory internalCallFactory) {
        this.callFactory = internalCallFactory;
    }

    /**
     * Changes the base URL only for services built after the cache is next cleared.
     */
    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setConfigProvider(I18nTask.I18nClientCallbacks configProvider) {
        this.configProvider = configProvider;
    }

    public final void setMonitor(I18nTask.I18nMonitorCallbacks monitor) {
        this.monitor = monitor;
    }

    // ─── 入口触发 ───────────────────────────────────────

    /**
     * 触发一次更新流程，在独立的单线程执行器中执行
     */
    public final synchronized void startRefresh() {
        VideoSdkUtils.logFormatted("startRefresh triggered, submitting updatePackage task");
        // The method is synchronized, so concurrent calls cannot create two executors.
        if (refreshExecutor == null) refreshExecutor = Executors.newSingleThreadExecutor();
        refreshExecutor.execute(
                new Runnable() {
                    @Override
                    public final void run() {
                        // Exceptions are caught inside the task, so a failed run is logged and the
                        // worker thread stays available for the next one.
                        try {
                            updatePackage(I18nManager.this);
                        } catch (Exception e) {
                            VideoSdkUtils.logWarn("更新资源异常", e);
                        }
                    }
                });
    }
}
