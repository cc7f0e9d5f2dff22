/*
 * Holds process-wide storage state and performs one-time setup. Setup keeps the application
 * context, applies config options, initializes storage paths and then initializes MMKV.
 * initialized takes MMKV's result, so a failed or throwing setup leaves it false and a later init
 * call tries again.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.text.TextUtils;

public final class StorageGlobal {
    @SuppressWarnings("all")
    public static volatile boolean initialized;

    public static volatile Context appContext;

    public static boolean enabled;

    public static volatile TaskExecutor strategy;

    public static final Object lock = new Object();

    /**
     * 初始化SDK的相关信息
     * 包括初始化存储目录以及 MMKV
     */
    public static void init(Context context, StorageConfig config) {
        // Fast path without locking. The volatile flag is checked again under the class lock, so
        // only one thread runs setup.
        if (initialized) {
            return;
        }

        // With no context now and none stored from before, there is nothing to build paths from,
        // so this throws with code 1.
        if (context == null && appContext == null) {
            throw new CIPRuntimeException((short) 1);
        }
        synchronized (StorageGlobal.class) {
            if (initialized) {
                return;
            }

            try {
                // A stored context is kept; a new one is used only when none is stored.
                if (appContext == null) {
                    appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                }

                // Order matters: options first, then paths from appContext, then MMKV.
                applyOptions(config);
                StoragePaths.init(appContext);
                // 初始化 MMKV
                initialized = MMKV.initialize();
            } catch (Throwable t) {
                initialized = false;
            }
        }
    }

    public static void parentSegment(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final String[] keys = key.split("/");
        if (keys.length < 2) {
            return;
        }

        final String segment = keys[keys.length - 2];
    }

    /**
     * A null config falls back to builder defaults. enabled is overwritten on every call, but the
     * task executor is set only once, defaulting to ExecutorDispatcher when the config gives none.
     */
    public static void applyOptions(final StorageConfig config) {
        StorageConfig option = config;
        if (option == null) {
            option = new StorageConfig.StorageConfigBuilder().getConfig();
        }

        synchronized (StorageGlobal.class) {
            enabled = option.enabled;
            if (strategy == null) {
                strategy = option.strategy == null ? new ExecutorDispatcher() : option.strategy;
            }
        }
    }

    public static String getUserKey() {
        synchronized (lock) {
            String userId = null;
            if (!TextUtils.isEmpty(userId)) {
                return null;
            }

            return "user";
        }
    }
}
