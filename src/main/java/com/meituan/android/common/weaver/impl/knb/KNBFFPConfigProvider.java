/*
 * Keeps the latest config string for the Horn key "mt-apm-knb" in a lazily created singleton.
 * initialize() creates it once and registers a live listener and a cache read, which both feed
 * updateConfig. getConfig() returns null before initialization or before any value arrives.
 */
package com.meituan.android.common.weaver.impl.knb;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.weaver.impl.utils.Logger;

import java.util.concurrent.atomic.AtomicReference;

public class KNBFFPConfigProvider {

    private static final String HORN_TYPE = "mt-apm-knb";
    /**
     * Volatile so the unlocked checks in initialize and getConfig see the instance only after init
     * has run.
     */
    private static volatile KNBFFPConfigProvider sInstance;
    /**
     * Null means nothing received yet; disabled or empty configs are stored as "".
     */
    private final AtomicReference<String> configCache = new AtomicReference<>(null);

    private KNBFFPConfigProvider() {
    }

    @Nullable
    public static String getConfig() {
        String config = null;
        KNBFFPConfigProvider instance = sInstance;
        if (instance != null) {
            config = instance.configCache.get();
        }
        return config;
    }

    private void init() {
        Horn.register(HORN_TYPE, (isEnable, config) -> updateConfig(isEnable, config, false));
        Horn.accessCache(HORN_TYPE, (isEnable, config) -> updateConfig(isEnable, config, true));
    }

    public static void initialize() {
        if (sInstance != null) {
            return;
        }
        synchronized (KNBFFPConfigProvider.class) {
            if (sInstance != null) {
                return;
            }
            KNBFFPConfigProvider provider = new KNBFFPConfigProvider();
            provider.init();
            sInstance = provider;
        }
    }

    private void updateConfig(boolean isEnable, String config, boolean isCache) {
        if (!isEnable || TextUtils.isEmpty(config)) {
            config = "";
        }

        Logger.getLogger().d("KNBFFPConfigProvider updateConfig, isCache:", isCache, ", isEnable:", isEnable);

        // A cached value is stored only while nothing is set, so a remote value that arrived
        // earlier is not overwritten. The loop exits after one pass, because a failed
        // compareAndSet means the value is already non-null.
        if (isCache) {
            //缓存先到updateConfig,远端后到,只生效一次缓存
            while (true) {
                if (configCache.compareAndSet(null, config)) {
                    break;
                }

                if (configCache.get() != null) {
                    break;
                }
            }
        } else {
            // A remote update always replaces the current value, including an earlier cached one.
            configCache.set(config);
        }
    }
}
