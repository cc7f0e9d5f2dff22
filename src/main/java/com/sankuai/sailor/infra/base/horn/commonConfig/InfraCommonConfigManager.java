/*
 * Serves infra common configuration from Horn by two routes. getConfigJson treats each key as its
 * own Horn config. Its first request for a key creates a CacheEntry and, once init has set the
 * application, registers a KeyedConfigCallback. It answers with the remote JSON if any, else with
 * the copy that updateConfig persisted. getConfig instead reads one key from the whole
 * "sailor_infra_common_config" document, which InfraConfigCallback keeps in configCache and
 * storage, and maps it through Gson. init must run first for either route to receive live updates.
 */
package com.sankuai.sailor.infra.base.horn.commonConfig;

import android.app.Application;
import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;
import androidx.camera.camera2.internal.o0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.horn.Horn;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.storage.CommonConfigStorage;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.mach.utils.GsonProvider;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import rx.Observable;

/**
 * Infra 公共配置中心
 */
public final class InfraCommonConfigManager {

    /**
     * Set once by init; nothing here clears it.
     */
    public boolean initialized = false;

    public Application application;

    /**
     * One entry per key ever requested through getConfigJson; entries are never removed.
     */
    public static final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();
    /**
     * Whole document used by getConfig; null until it is loaded from storage or delivered by
     * InfraConfigCallback, and never null after that.
     */
    public static final AtomicReference<JSONObject> configCache = new AtomicReference<>(null);

    /**
     * An empty payload is logged and dropped. The payload is parsed before anything is written, so
     * malformed JSON changes neither the entry nor storage. Valid JSON is persisted even for a key
     * with no entry; where an entry exists, the JSON becomes its remoteConfig, which then outranks
     * localConfig.
     */
    public static void updateConfig(String key, String initConfig) {
        if (TextUtils.isEmpty(initConfig)) {
            TunnelLogger.logFormattedWithTag("InfraCommonConfigManager",
                    android.support.v4.media.d.b("getConfig ", key, " result is null"));
            return;
        }
        TunnelLogger.logFormattedWithTag("InfraCommonConfigManager", o0.b("getConfig: ", key, ", res ", initConfig));
        try {
            CacheEntry entry = entries.get(key);
            JSONObject json = new JSONObject(initConfig);
            if (entry != null) {
                entry.remoteConfig = json;
            }
            CommonConfigStorage.getInstance().putValue(key, initConfig);
        } catch (Throwable e) {
            TunnelLogger.logFormattedThrowable("InfraCommonConfigManager",
                    androidx.appcompat.app.d.c(e,
                            new StringBuilder("sailor_infra_common_config: update config error: ")), e);
        }
    }

    public static Observable observeConfig() {
        return CommonConfigStorage.getInstance().getCommonConfigObservable();
    }

    /**
     * remoteConfig comes from Horn through updateConfig, and localConfig from parsing the stored
     * string; getConfigJson prefers remoteConfig.
     */
    public static final class CacheEntry {
        public JSONObject remoteConfig = null;
        public JSONObject localConfig = null;
    }

    /**
     * 单例模式加载处理
     */
    public static final class InstanceHolder {
        public static final InfraCommonConfigManager INSTANCE = new InfraCommonConfigManager();
    }

    public static InfraCommonConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final Application getApplication() {
        return application;
    }

    /**
     * The class lock makes registration happen once; the flag is set before application is
     * assigned, and both happen before Horn.register with the provider's params.
     */
    public final void init(Application application) {
        if (initialized) {
            return;
        }
        synchronized (InfraCommonConfigManager.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        this.application = application;
        Horn.register(
            "sailor_infra_common_config",
            new InfraConfigCallback(),
            ((AppProviders.AppServiceProvider) ProviderHub.getInstance().getParamsProvider()).getParams()
        );
    }

    /**
     * Only the first request for a key registers with Horn, and only if init has run. A key first
     * requested before init is served from storage alone, even after a later init.
     */
    public final JSONObject getConfigJson(String key) {
        CacheEntry entry = entries.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            entries.put(key, entry);

            if (application != null) {
                TunnelLogger.logFormattedWithTag("InfraCommonConfigManager",
                        android.support.v4.media.d.b("getConfig: ", key, " online"));
                // listen for later changes of this key
                ThreadUtils.post(() -> Horn.register(key, new KeyedConfigCallback(this, key)));
                updateConfig(key, Horn.accessCache(key));
            }
        }

        JSONObject remoteConfig = entry.remoteConfig;
        if (remoteConfig != null) {
            return remoteConfig;
        }
        // The stored string is parsed only until a parse succeeds. A failure leaves localConfig
        // null so the next call retries, and a key with nothing stored returns null.
        if (entry.localConfig == null) {
            String localStr = CommonConfigStorage.getInstance().getString(key);
            if (!TextUtils.isEmpty(localStr)) {
                try {
                    JSONObject configJson = new JSONObject(localStr);
                    entry.localConfig = configJson;
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable("InfraCommonConfigManager",
                            n0.a(e, new StringBuilder("parse local error: ")), e);
                }
            }
        }
        return entry.localConfig;
    }

    /**
     * Example: getConfig(AlvotiaConfig.KEY, AlvotiaConfig.class, null) turns the "alvotia"
     * object into an AlvotiaConfig through Gson; a missing key or any failure returns defaultVal.
     */
    public static Object getConfig(String key, Class clazz, Object defaultVal) {
        // Storage is read outside the lock and the reference is filled once under it; missing or
        // malformed storage yields an empty object, so later calls skip this block.
        final AtomicReference<JSONObject> all = configCache;
        if (all.get() == null) {
            String jsonString = CommonConfigStorage.getInstance().getString("horn_sailor_infra_common_config");
            synchronized (all) {
                if (all.get() == null) {
                    JSONObject res = new JSONObject();
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            res = new JSONObject(jsonString);
                        } catch (Exception e) {
                            TunnelLogger.logFormattedThrowable("InfraCommonConfigManager",
                                    "parse local error: " + e.getMessage(), e);
                        }
                    }
                    all.set(res);
                }
            }
        }
        try {
            Object val = all.get().opt(key);
            if (val == null) {
                return defaultVal;
            }
            if (clazz.isPrimitive()) {
                return clazz.cast(val);
            }
            // A JSONObject value requested as JSONObject is returned as it is. Anything else goes
            // through toString and Gson, and any error falls back to defaultVal.
            if (clazz == JSONObject.class && val instanceof JSONObject) {
                return val;
            }
            return GsonProvider.getGson().fromJson(val.toString(), clazz);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("InfraCommonConfigManager",
                    n0.a(e, new StringBuilder("getConfig error: ")), e);
            return defaultVal;
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
