/*
 * Registers typed configuration values against remote Horn configs, keyed by config name. Every
 * setter funnels into putInternal. That method initializes the Horn SDK once, finds or creates the
 * HornJsonConfig for the config name in slots, and registers a new HornValueSlot carrying the key,
 * Gson type, callback, default value and strategy. The temp setters all target
 * "mix_temporary_config" and, apart from setTempBoolean, use InstantRun. The put family uses
 * ColdStart. Registering the same key twice under one config name makes HornJsonConfig throw
 * IllegalStateException.
 */
package com.meituan.android.dynamiclayout.utils.config;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.dynamiclayout.config.SetConfigListener;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HornConfigManager {

    /**
     * Gson needs the runtime type for Set<String>, and generic arguments are erased, so it is
     * captured through an anonymous TypeToken subclass. It is used to decode string-set values.
     */
    public static final Type setType = new TypeToken<Set<String>>() {}.getType();
    public static final Type stringType = new TypeToken<String>() {}.getType();

    /**
     * Volatile so that the double-checked lock in putInternal sees the flag once another thread
     * has finished Horn.init.
     */
    public static volatile boolean initialized = false;
    public static final HornConfigManager instance = new HornConfigManager();

    /**
     * Maps each config name to its single HornJsonConfig, which is shared by every key registered
     * under that name.
     */
    public final ConcurrentHashMap<String, HornJsonConfig> slots = new ConcurrentHashMap<>();

    public static HornConfigManager getInstance() {
        return instance;
    }

    public final void setExpressionCalcReportTemplates(Context context, SetConfigListener callback, Set<String> templates) {
        putInternal(context, "mix_temporary_config", "expressionCalcReportTemplates", setType, callback, templates, HornValueStrategy.InstantRun);
    }

    public final void setTempBoolean(Context context, String configKey,
                                     ValueChangeCallback<Boolean> callback, Boolean defaultValue, HornValueStrategy strategy) {
        // boolean.class is passed rather than Boolean.class. Gson decodes the primitive type to a
        // boxed Boolean, so the callback still receives Boolean objects.
        putInternal(context, "mix_temporary_config", configKey, boolean.class, callback, defaultValue, strategy);
    }

    public final void setTempInt(Context context, String configKey, ValueChangeCallback<Integer> callback, Integer defaultValue) {
        putInternal(context, "mix_temporary_config", configKey, int.class, callback, defaultValue, HornValueStrategy.InstantRun);
    }

    public final void setTempString(Context context, String configKey, ValueChangeCallback<String> callback, String defaultValue) {
        putInternal(context, "mix_temporary_config", configKey, stringType, callback, defaultValue, HornValueStrategy.InstantRun);
    }

    public final void putBoolean(Context context, String configName, String configKey,
                                 ValueChangeCallback<Boolean> callback, Boolean defaultValue) {
        HornConfigManager.this.put(context, configName, configKey, boolean.class, callback, defaultValue);
    }

    public final void putStringSet(Context context, String configName, String configKey,
                                   ValueChangeCallback<Set<String>> callback, Set<String> defaultValue) {
        HornConfigManager.this.put(context, configName, configKey, setType, callback, defaultValue);
    }

    public final <T> void put(Context context, String configName, String configKey, Type type,
                              ValueChangeCallback<T> callback, T defaultValue) {
        // With ColdStart, later Horn pushes skip this slot. It takes values only from the initial
        // cache replay, or from the config already stored when it registers.
        putInternal(context, configName, configKey, type, callback, defaultValue, HornValueStrategy.ColdStart);
    }

    public final <T> void putInternal(Context context, String configName, String configKey, Type type,
                                      ValueChangeCallback<T> callback, T defaultValue, HornValueStrategy strategy) {
        // Double-checked lock. The unsynchronized read avoids locking after the first call, and
        // the second check inside the lock keeps Horn.init to a single call when threads race.
        if (!initialized) {
            synchronized (HornConfigManager.class) {
                if (!initialized) {
                    HornConfiguration configuration = new HornConfiguration();
                    Horn.init(context, configuration);
                    initialized = true;
                }
            }
        }

        HornJsonConfig config = slots.get(configName);
        if (config == null) {
            config = new HornJsonConfig(configName);
            slots.put(configName, config);
        }

        // The strategy is set before register, so that register's immediate applySlot and the
        // change listener both see the final strategy.
        HornValueSlot<T> slot = new HornValueSlot<T>(configKey, type, callback, defaultValue);
        slot.setStrategy(strategy);
        config.register(slot);
    }

}
