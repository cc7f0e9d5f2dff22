/*
 * Registers configuration classes with one shared manager instance by building, for each class, a
 * list of lookup handlers over three shared stores and passing it to registerConfig. A config key
 * first gets a business suffix from appendBizSuffix, and the same suffixing gives the key used to
 * read the bridge control map from the scoped store. The static stores are created once and shared
 * by every registration, so handlers for different classes read from the same pools.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.ConfigCache;
import com.dianping.nvnetwork.KeyedHandlerRegistry;
import com.google.gson.JsonObject;
import com.meituan.android.mrn.config.handler.LocalConfigKey;
import com.meituan.android.mrn.config.handler.LocalConfigStore;
import com.meituan.android.mrn.config.handler.NetworkConfigKey;
import com.meituan.android.mrn.config.handler.ScopedConfigKey;
import com.meituan.android.mrn.util.MrnLogger;
import com.meituan.android.mrn.utils.config.ConfigItem2;
import com.meituan.android.mrn.utils.config.ConfigManagerBase;
import com.meituan.android.mrn.utils.config.ConfigSuffix;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class BridgeConfigManager2 extends ConfigManagerBase {
    /**
     * Receives every registerConfig call made through registerWithHandlers.
     */
    public static final BridgeConfigManager2 INSTANCE = new BridgeConfigManager2();
    public static final KeyedHandlerRegistry networkPool = new KeyedHandlerRegistry(2);
    public static final LocalConfigStore localStoreHandler = new LocalConfigStore();
    public static final ConfigCache networkHandler = new ConfigCache();

    public static String appendBizSuffix(String key, ConfigSuffix configSuffix) {
        // A null configSuffix and a null suffix field both lead to the fallback below; an empty
        // suffix field does not.
        String block = configSuffix != null ? configSuffix.suffix: null;
        if (block == null) {
            // falls back to the shared default suffix
            ConfigSuffixProvider.getInstance();
            block = "_null";
        }
        // block cannot be null here, so the key comes back unchanged only when the given suffix is
        // the empty string.
        return !TextUtils.isEmpty(block) ? androidx.camera.core.c.a(key, block) : key;
    }

    public static JsonObject getBridgeControlConfig(ConfigSuffix configSuffix) {
        return networkPool.getJsonForKey(appendBizSuffix("mrn_bridge_control_config_map_android", configSuffix));
    }

    public static void register(@NonNull final String className, @NonNull final Type configType, final Object defaultValue, @NonNull final String configKey) {
        // Passing a null suffix makes appendBizSuffix take its fallback branch for the scoped key.
        registerWithHandlers(className, configType, defaultValue, configKey, null);
    }

    /**
     * Handlers are passed to registerConfig in this order: local (only in a debuggable build), then
     * scoped, then network. Local and network keys use the full class name. The scoped key uses
     * the simple name with the suffixed config key.
     */
    public static void registerWithHandlers(@NonNull final String className, @NonNull final Type configType, final Object defaultValue, @NonNull final String configKey, @Nullable final ConfigSuffix configSuffix) {
        List<ConfigItem2> handlers = new ArrayList<>();
        if (MrnLogger.isDebug()) {
            handlers.add(new LocalConfigKey(localStoreHandler, className));
        }

        // For "com.example.FooConfig" this gives "FooConfig"; a name with no dot has lastIndexOf
        // -1, so the whole string is kept.
        String name = className.substring(className.lastIndexOf('.') + 1);
        String key2 = appendBizSuffix(configKey, configSuffix);
        handlers.add(new ScopedConfigKey(networkPool, key2, name));
        handlers.add(new NetworkConfigKey(networkHandler, className));
        INSTANCE.registerConfig(className, configType, defaultValue, handlers, configSuffix);
    }
}
