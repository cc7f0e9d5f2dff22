package com.meituan.android.knb.common.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.knb.common.JsonUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Remote configs of the KNB container. A config class names its Horn key with {@link KnbConfig};
 * {@link #registerConfig} subscribes to that key, and every answer is parsed into the class and
 * cached by key (see {@link RemoteConfigCallback}).
 */
public final class KnbRemoteConfigManager {

    public enum ConfigState {
        REGISTERED,
        CALLBACK_RECEIVED,
        DATA_SAVED
    }

    private static volatile KnbRemoteConfigManager instance;

    public final ConcurrentHashMap<String, Object> configCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, ConfigState> configStates = new ConcurrentHashMap<>();

    private KnbRemoteConfigManager() {
    }

    public static KnbRemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (KnbRemoteConfigManager.class) {
                if (instance == null) {
                    instance = new KnbRemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getConfigKey(Class<?> configClass) {
        KnbConfig annotation = configClass == null ? null : configClass.getAnnotation(KnbConfig.class);
        return annotation == null ? null : annotation.key();
    }

    /**
     * Subscribes to the Horn key of the class. A class without {@link KnbConfig} or one registered
     * before is skipped.
     */
    public void registerConfig(Class<?> configClass) {
        String key = getConfigKey(configClass);
        if (TextUtils.isEmpty(key)) {
            KnbLog.w("knb_common", "KnbRemoteConfigManager", "registerConfig: no key for " + configClass);
            return;
        }
        if (configStates.putIfAbsent(key, ConfigState.REGISTERED) != null) {
            return;
        }
        Horn.register(key, new RemoteConfigCallback(this, key, configClass));
    }

    public void updateConfigState(String key, ConfigState state) {
        configStates.put(key, state);
    }

    /**
     * The cached config of the class; before the first answer arrives, the last value that Horn
     * keeps locally; null when there is neither.
     */
    public <T> T getConfig(Class<T> configClass) {
        String key = getConfigKey(configClass);
        if (key == null) {
            return null;
        }
        Object config = configCache.get(key);
        if (config == null) {
            String cached = Horn.accessCache(key);
            if (!TextUtils.isEmpty(cached)) {
                try {
                    config = JsonUtils.getExposeGson().fromJson(cached, configClass);
                    if (config != null) {
                        configCache.putIfAbsent(key, config);
                    }
                } catch (Exception e) {
                    KnbLog.e("knb_common", "KnbRemoteConfigManager", "JSON解析失败", e);
                }
            }
        }
        return configClass.isInstance(config) ? configClass.cast(config) : null;
    }

    public <T> T getConfig(Class<T> configClass, T defaultValue) {
        T config = getConfig(configClass);
        return config == null ? defaultValue : config;
    }

    public <T> T getConfigOrDefault(Class<T> configClass, T defaultValue) {
        return getConfig(configClass, defaultValue);
    }
}
