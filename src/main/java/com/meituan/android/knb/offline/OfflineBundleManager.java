/*
 * Loads offline bundles through the loader obtained for "web" and merges concurrent requests for
 * the same bundle and strategy. loadOfflineBundle queues each caller's ResourceCallback under a
 * name-strategy key and starts a loader request only for the first caller. The BundleLoadListener
 * it passes later calls notifyLoadResult, which removes that queue and hands the same resource, or
 * null, to every queued callback. loadBundle and loadBundleWithCallback wrap this entry point with
 * a parsing callback or a boolean-result callback, and chooseLoadStrategy can switch a cache-first
 * load to network-only.
 */
package com.meituan.android.knb.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.pike.KnbPikeManager;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.offline.config.KnbOfflineConfig;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoader;
import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.DDResource;
import com.sankuai.common.utils.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 离线包管理器
 * <p>
 * 核心功能：
 * 1. 提供离线包的加载能力
 * 2. 实现请求排队机制，避免重复请求同一离线包
 * 3. 自动解析离线包内容，构建资源映射表
 * <p>
 * 技术特点：
 * - 单例模式
 * - 线程安全的请求队列管理
 */
public final class OfflineBundleManager {

    /**
     * 单例实例
     * <p>
     * 使用饿汉式单例模式
     */
    public static final OfflineBundleManager INSTANCE = new OfflineBundleManager();

    /**
     * 获取单例实例
     *
     * @return 离线包管理器的单例实例
     */
    public static OfflineBundleManager getInstance() {
        return INSTANCE;
    }

    /**
     * 待处理的加载请求队列
     * <p>
     * 核心机制：请求排队和去重
     * - key: 离线包组合key
     * - value: 等待该 key的回调列表
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<ResourceCallback<DDResource>>>
            pendingLoads = new ConcurrentHashMap<>();

    /**
     * 离线包加载器
     * <p>
     * 负责实际的离线包下载、存储和管理
     */
    public final DDLoader loader;

    /**
     * 构造函数
     * <p>
     * 初始化"web"业务的加载器
     */
    public OfflineBundleManager() {
        // Every request this manager makes, for any bundle, goes through this one loader.
        this.loader = DDLoaderManager.getLoader("web");
    }

    /**
     * 离线包加载结果回调接口
     *
     * @param <T> 回调结果类型
     */
    /**
     * Gets whether a bundle load found the bundle.
     */
    public interface LoadResultCallback {
        /**
         * Receives true when the load delivered a non-null resource and false otherwise, as mapped
         * by OfflineResourceCallback.
         */
        void onResult(boolean success);
    }

    /**
     * onResult is declared with DDResource rather than T, so the type argument does not change
     * what implementations receive.
     */
    @FunctionalInterface
    public interface ResourceCallback<T> {
        /**
         * 处理加载结果
         * <p>
         * 可能在非主线程回调，需要自行处理线程切换
         *
         * @param result 加载结果，成功时为离线包资源，失败时为null
         */
        void onResult(DDResource result);
    }

    /**
     * 离线包解析结果回调接口
     * <p>
     * 通知业务层离线包解析完成，提供资源映射表和版本信息
     */
    @FunctionalInterface
    public interface BundleLoadCallback {
        /**
         * 处理离线包解析结果
         * <p>
         * map可能为空（加载或解析失败）
         *
         * @param version           离线包版本号
         * @param offlineResourceMap 离线资源映射表（key: URL, value: OfflineRuleItem）
         */
        void onBundleParsed(String version, Map<String, OfflineRuleItem> offlineResourceMap);
    }

    /**
     * 通知加载结果
     * <p>
     * 功能说明：
     * 1. 从待处理队列中获取并移除等待的回调
     * 2. 遍历所有等待的回调，逐个通知结果
     *
     * @param resource  加载的离线包资源，成功时不为null，失败时为null
     * @param bundleName 离线包组合key，用于识别请求队列
     */
    public final void notifyLoadResult(DDResource resource, String bundleName) {
        // 获取并移除等待该离线包的所有回调
        CopyOnWriteArrayList<ResourceCallback<DDResource>> callbacks;
        // Removal uses the same lock that loadOfflineBundle uses to check and add. A callback
        // therefore either sits in the list removed here or goes into a new queue that starts a
        // fresh load; none is added to a list after it has been taken. When nothing is queued for
        // the key, remove returns null and no callback runs.
        synchronized (pendingLoads) {
            callbacks = pendingLoads.remove(bundleName);
        }
        // 通知所有等待的回调
        if (callbacks != null) {
            // Callbacks run outside the lock, on the thread that delivered the result. A callback
            // that starts a new load of the same key therefore does not block on the lock, and it
            // starts a fresh request because the key is already gone.
            for (ResourceCallback<DDResource> callback : callbacks) {
                callback.onResult(resource);
            }
        }
    }



    /**
     * 加载离线包
     * <p>
     * 组合使用 loadOfflineBundle 和 BundleParseCallback，
     * 加载完成后解析离线包内容，通过 BundleLoadCallback 回调通知业务层
     *
     * @param bundleName     离线包名称
     * @param strategy       加载策略
     * @param context        KNB运行时上下文
     * @param bundleCallback 离线包解析完成的最终回调
     */
    public final void loadBundle(String bundleName, DDLoadStrategy strategy, KnbContextImpl context, BundleLoadCallback bundleCallback) {
        // 创建 BundleParseCallback 回调，绑定管理器、上下文和业务回调
        BundleParseCallback parseCallback = new BundleParseCallback(this, context, bundleCallback);
        // 调用 loadOfflineBundle 开始离线包加载
        loadOfflineBundle(bundleName, strategy, context, parseCallback);
    }

    /**
     * pike 自动拉包时，观察本地缓存和是否拉过最新包
     *
     * @param context        上下文
     * @param currentStrategy 当前加载策略（传入参数）
     * @param currentBundleName 离线包名称
     * @return 加载策略，用于决定是否使用网络模式拉取
     */
    @WorkerThread
    public final DDLoadStrategy chooseLoadStrategy(Context context, DDLoadStrategy currentStrategy, String currentBundleName) {
        // 参数校验
        if (context == null ||
                TextUtils.isEmpty(currentBundleName) ||
                (currentStrategy != DDLoadStrategy.LOCAL_FIRST )) {
            // A null context, an empty name, or any strategy other than LOCAL_FIRST is returned
            // unchanged, so only cache-first loads can be switched.
            KnbLog.infoNoContext("knb_offline", "OfflineBundleManager", "[KnbPike], param is invalid" +
                    "context is: " + context +
                    "currentStrategy is: " + currentStrategy +
                    "currentBundleName is: "  + currentBundleName);
            return currentStrategy;
        }

        // 获取本地存储的包版本
        String bundleVersion = KnbPikeManager.getInstance(context).getData(currentBundleName);
        String newestVersion = null;

        // 获取最新版本信息
        List<DDResource> resources = loader.getLocalResources(context, currentBundleName);
        // With no local resource, newestVersion stays null and the method falls through to keep
        // the current strategy.
        if (CollectionUtils.isEmpty(resources)) {
            KnbLog.errorNoContext("knb_offline", "OfflineBundleManager", "[KnbPike] error:resources is null");
        } else if (resources.get(0) != null) {
            // Only the first local resource's version is compared, in the order getLocalResources
            // returns them.
            newestVersion = resources.get(0).getVersion();
            KnbLog.infoNoContext("knb_offline", "OfflineBundleManager", "[KnbPike] newestVersion:" + newestVersion);
        }

        // 判断逻辑
        if (!TextUtils.isEmpty(bundleVersion) &&
                !TextUtils.isEmpty(newestVersion) &&
                !bundleVersion.equals(newestVersion)) {
            // Example: a stored version "3" and a local version "4" differ, so the load goes
            // network-only. If both are "4", or either one is empty, LOCAL_FIRST is kept.
            KnbLog.infoNoContext("knb_offline", "OfflineBundleManager", "[KnbPike]," +
                    "本地有包但非最新包，使用仅网络模式加载包 version:" + bundleVersion);
            return DDLoadStrategy.NET_ONLY;
        } else {
            // This branch also covers an empty stored version or an empty local version.
            KnbLog.infoNoContext("knb_offline", "OfflineBundleManager", "[KnbPike]," +
                    "本地有最新包，保持使用缓存优先模式加载包 version:" + bundleVersion);
            return currentStrategy;
        }
    }

    /**
     * 加载离线包（核心入口方法）
     * <p>
     * 核心功能：
     * 1. 实现请求排队和去重机制，确保同一资源只被请求一次
     * 2. 调用加载器处理实际的离线包下载
     *
     * @param bundleName 离线包名称
     * @param strategy   加载策略
     * @param context    KNB运行时上下文
     * @param callback   加载结果回调
     */
    public final void loadOfflineBundle(String bundleName,
                                   DDLoadStrategy strategy,
                                   KnbContextImpl context,
                                   ResourceCallback<DDResource> callback) {
        // The key joins the name and the strategy's string form, so the same bundle under two
        // strategies becomes two separate requests. strategy must not be null, because toString
        // runs before the name check.
        String bundleKey = bundleName + "-" + strategy.toString();
        // 参数校验：确保离线包名称有效
        if (TextUtils.isEmpty(bundleName)) {
            KnbLog.warn(context, "knb_offline", "OfflineBundleManager", "loadOfflineBundle failed, params is invalid: mBundleName or mStrategy is null");
            // Releases any callbacks already queued under this key with a null result. The
            // callback passed in this call is not added to any queue.
            notifyLoadResult(null, bundleKey);
            return;
        }

        // 请求排队和去重机制
        synchronized (pendingLoads) {
            // 如果该离线包已有请求在进行中，将回调加入等待队列
            if (pendingLoads.containsKey(bundleKey)) {
                // A load for this key is already in flight, so the callback joins its queue and
                // receives the same result; no second loader request is made.
                KnbLog.info(context, "knb_offline", "OfflineBundleManager", "pending loadOfflineBundle: " + bundleKey);
                pendingLoads.get(bundleKey).add(callback);
                return;
            }
            // 创建新的请求队列，包含当前回调
            CopyOnWriteArrayList<ResourceCallback<DDResource>> callbacks = new CopyOnWriteArrayList<>();
            callbacks.add(callback);
            // The key stays in pendingLoads until notifyLoadResult removes it, and its presence is
            // what marks the load as in flight.
            pendingLoads.put(bundleKey, callbacks);
        }
        // 根据配置选择加载参数
        KnbOfflineConfig knbOfflineConfig = KnbRemoteConfigManager.getInstance().getConfig(KnbOfflineConfig.class, new KnbOfflineConfig());
        // The remote config chooses the load parameter: 1 when documentStorageSwitch is on, 0
        // otherwise. A default config is used when none is available.
        DDLoadParams loadParams = knbOfflineConfig.documentStorageSwitch ? new DDLoadParams(1) : new DDLoadParams(0);

        // 调用加载器下载离线包
        loader.loadResource(bundleName, strategy, loadParams, new BundleLoadListener(this, context, bundleKey));
    }


    /**
     * 加载离线包，并将是否加载成功通知给传入的回调
     *
     * @param bundleName 离线包名称，用于标识要加载的离线包
     * @param strategy   加载策略，决定离线包的加载方式
     * @param callback   加载结果的通知对象
     */
    public final void loadBundleWithCallback(String bundleName,
                                       DDLoadStrategy strategy,
                                       LoadResultCallback callback) {
        // 构建离线资源加载回调
        OfflineResourceCallback resultCallback = new OfflineResourceCallback(callback);
        // 开始加载离线包
        loadOfflineBundle(bundleName, strategy, null, resultCallback);
    }

}
