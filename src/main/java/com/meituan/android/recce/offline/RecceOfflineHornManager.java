/*
 * Fetches Recce offline bundle lists and per-business configs from Horn, serving a cached copy
 * first when one exists. fetchBusinessConfig is the entry point: on the main thread it hands
 * loadBusinessConfig to a BackgroundConfigLoadTask, otherwise it calls it directly.
 * loadBusinessConfig reads cached JSON from Horn's cache or local storage, delivers it parsed, and
 * registers a Horn callback. registerBundlesHorn applies this to "recce_offline_bundles" and keeps
 * the raw "rmp_recce_offline_bundles" value in rmpHornValue, pushing changes to the Rust loader
 * plugin.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dianping.video.model.OfflineCallbackWrapper;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.recce.utils.RecceHornUtils;
import com.meituan.android.recce.utils.StorageUtils;
import com.meituan.android.recce.utils.ThreadUtils;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Recce离线包 Horn 配置管理器。
 *
 * <p>负责通过 Horn 获取 Recce 离线包的配置。</p>
 */
public final class RecceOfflineHornManager {

    public static RecceOfflineHornManager instance;
    /**
     * Static, so initHornBundles registers the bundles Horn once per process across instances; it
     * is set only after registration returns.
     */
    public static boolean initialized = false;

    public final ConcurrentHashMap<String, RecceOfflineHornBusinessBean> bundleBeans
            = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Boolean> bundleFlags = new ConcurrentHashMap<>();
    /**
     * Any present key, true or false, makes checkBusinessReady answer true at once, while
     * isBusinessReady also requires the value to be true.
     */
    public final ConcurrentHashMap<String, Boolean> businessReadyFlags = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Boolean> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * Holds the latest waiter per business id; a second checkBusinessReady for the same id
     * replaces the earlier entry.
     */
    public final ConcurrentHashMap<String, HornResultCallback> pendingWaiters = new ConcurrentHashMap<>();

    /**
     * Latest raw value of the "rmp_recce_offline_bundles" key, written by the worker-thread cache
     * read and by the Horn change listener.
     */
    public String rmpHornValue = null;

    public static synchronized RecceOfflineHornManager getInstance() {
        if (instance == null) {
            instance = new RecceOfflineHornManager();
        }
        return instance;
    }

    /**
     * Only the first call for a given flag array delivers its result; later calls are dropped. For
     * example, true and then false with the same array delivers only true.
     */
    public static void notifyOnce(boolean[] notified, HornResultCallback callback, boolean result) {
        if (notified[0]) {
            return;
        }
        notified[0] = true;
        callback.onResult(result);
    }

    public static void loadBusinessConfig(Context context, String businessKey, TypeToken typeToken,
                                          HashMap extraParams, ResultCallback callback) {
        String dataKey = "key_" + businessKey;
        String altKey = "horn_inner_key_" + businessKey;
        // A stored boolean under the "horn_inner_key_" key selects Horn's own cache; otherwise the
        // JSON saved under the "key_" key is used. For "recce_offline_bundles" these keys are
        // "horn_inner_key_recce_offline_bundles" and "key_recce_offline_bundles".
        boolean useDirect = StorageUtils.getStorageBoolean(context, altKey);
        String cachedJson;
        if (useDirect) {
            cachedJson = Horn.accessCache(businessKey);
        } else {
            cachedJson = StorageUtils.getStorageString(context, dataKey);
        }
        Thread.currentThread().getName();
        // With no cached JSON, the caller hears nothing until Horn answers through
        // OfflineCallbackWrapper, which receives both storage keys.
        if (TextUtils.isEmpty(cachedJson)) {
            RecceHornUtils.registerHornCallback(context, businessKey, typeToken,
                    extraParams, new OfflineCallbackWrapper(context, altKey, dataKey, callback));
        } else {
            // Cached JSON is parsed and delivered immediately on this thread, and Horn is still
            // registered, with OfflineVersionCheckCallback receiving the cached string and both
            // keys.
            callback.onResult(RecceHornUtils.parseConfig(context, cachedJson, typeToken));
            RecceHornUtils.registerHornCallback(context, businessKey, typeToken,
                    extraParams, new OfflineVersionCheckCallback(cachedJson, context, dataKey, altKey, callback));
        }
    }

    /**
     * A null bean, or a null or empty info list, saves nothing; otherwise each info is saved under
     * the given business id.
     */
    public static void saveOfflineInfos(Context context, String businessId, RecceOfflineHornBusinessBean bean) {
        if (bean == null) {
            return;
        }
        List<RecceOfflineInfo> offlineInfos = bean.getOfflineInfo();
        if (offlineInfos == null || offlineInfos.size() <= 0) {
            return;
        }
        for (RecceOfflineInfo info : offlineInfos) {
            info.saveToRecceOfflineFile(context, businessId);
        }
    }

    /**
     * 异步加载业务配置。在主线程时使用后台 AsyncTask，在后台线程时直接调用。
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchBusinessConfig(Context context, String businessKey, TypeToken typeToken,
                                    HashMap extraParams, ResultCallback callback) {
        // Main-thread calls move the storage and cache reads to a background task; worker-thread
        // calls run inline, so callbacks for cached data fire on the caller's thread.
        if (ThreadUtils.isMainThread()) {
            new BackgroundConfigLoadTask(this, context, businessKey, typeToken, extraParams, callback)
                    .executeOnExecutor(JarvisExecutors.getParallelExecutor(), new Void[0]);
        } else {
            loadBusinessConfig(context, businessKey, typeToken, extraParams, callback);
        }
    }

    public void initHornBundles(Context context) {
        if (initialized) {
            return;
        }
        registerBundlesHorn(context, new BundlesResultHandler(this, context));
        initialized = true;
    }

    public void registerBundlesHorn(Context context, ResultCallback<RecceOfflineBundles> callback) {
        // On the main thread Horn's cache is read through the HornConfigCallback overload; on
        // other threads it is read synchronously into rmpHornValue.
        if (ThreadUtils.isMainThread()) {
            Horn.accessCache("rmp_recce_offline_bundles", new HornConfigCallback(this));
        } else {
            rmpHornValue = Horn.accessCache("rmp_recce_offline_bundles");
        }
        // On each change, updates rmpHornValue and forwards the value to the Rust loader plugin
        // when one is found.
        Horn.register("rmp_recce_offline_bundles", new HornCallback() {
            @Override
            public void onChanged(boolean isEmpty, String value) {
                rmpHornValue = value;
                RecceOfflineRustLoaderPlugin rustPlugin = RecceOfflineManager.findRustLoaderPlugin();
                if (rustPlugin != null) {
                    rustPlugin.updateRmpHorn(context, value);
                }
            }
        });
        fetchBusinessConfig(context, "recce_offline_bundles",
                new BundlesTypeToken(), new HashMap(), callback);
    }

    public void fetchServiceBusiness(Context context, String serviceName, String businessId,
                                     boolean includeParams, ResultCallback<RecceOfflineHornBusinessBean> callback) {
        TypeToken<RecceOfflineHornBusinessBean> typeToken =
                new HornBusinessBeanTypeToken();
        String key;
        // A "wasai_" prefix of six characters is stripped before the provider lookup, so
        // "wasai_shop" becomes "shop".
        if (serviceName.startsWith("wasai_")) {
            key = serviceName.substring(6, serviceName.length());
        } else {
            key = serviceName;
        }

        HashMap params;
        // Only the first provider's params are used, and a null map from it becomes an empty one.
        List<ExtraParamsProvider> providers = ServiceLoader2.load(ExtraParamsProvider.class, key);
        if (providers != null && providers.size() != 0) {
            Map<String, Object> providerParams = providers.get(0).getExtraParams();
            providerParams = providerParams == null ? new HashMap<>() : providerParams;
            params = new HashMap(providerParams);
            HashMap defaultParams = RecceHornUtils.buildHornParams(context);
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // Keys already present in buildHornParams are removed, so only keys absent from
                // the defaults are passed on; for example, a provider's "city" is dropped if the
                // defaults contain "city".
                if (defaultParams.containsKey(entry.getKey())) {
                    iterator.remove();
                }
            }
        } else {
            params = new HashMap();
        }

        // The Horn key fetched is businessId; serviceName only selects the params provider.
        fetchBusinessConfig(context, businessId, typeToken, params, callback);
    }

    public void checkBusinessReady(Context context, String businessId, HornResultCallback callback) {
        HashMap<String, OfflineCallback> presetCache = RecceOfflineManager.presetCache;

        Boolean ready = businessReadyFlags.get(businessId);
        if (ready != null) {
            callback.onResult(true);
        } else {
            // The same one-element done array and caller callback go to both the waiter and the
            // bundles result handler, the shape notifyOnce needs to let only one result through.
            boolean[] done = new boolean[]{false};
            BundleLoadDoneCallback loadDoneCallback = new BundleLoadDoneCallback(this, done, businessId, callback);
            pendingWaiters.put(businessId, loadDoneCallback);
            BusinessBundlesResultHandler wrapper =
                    new BusinessBundlesResultHandler(this, businessId, done, callback, context);
            // Each check for a business that is not yet ready registers the bundles Horn again,
            // independent of the initialized flag.
            registerBundlesHorn(context, wrapper);
        }
    }

    public RecceOfflineHornBusinessBean getBusinessBean(String businessId) {
        return bundleBeans.get(businessId);
    }

    public boolean isBusinessReady(String businessId) {
        Boolean ready = businessReadyFlags.get(businessId);
        // An absent value and false both mean not ready.
        return ready != null && ready;
    }

    /**
     * Single boolean result, used by notifyOnce, OnceResultCallback and checkBusinessReady.
     */
    public interface HornResultCallback {

        void onResult(boolean success);
    }
}
