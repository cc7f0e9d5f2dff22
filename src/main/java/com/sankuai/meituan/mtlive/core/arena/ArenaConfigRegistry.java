/*
 * Process-wide lookup of experiment entries, keyed by their getKey string. getInstance lazily
 * builds a single registry, and its constructor reads every known experiment once from the given
 * Context; later calls ignore their Context. The accessors fetch an entry by key and turn a
 * missing entry into null or false, so an absent experiment is never reported as enabled.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public final class ArenaConfigRegistry<T extends ArenaConfig> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built registry to
     * other threads.
     */
    public static volatile ArenaConfigRegistry<ArenaConfig> instance;
    public final ConcurrentHashMap configs = new ConcurrentHashMap();

    public final void register(AbstractArenaConfig abstractArenaConfig) {
        // An entry with the same key replaces the earlier one; getKey must not return null,
        // because ConcurrentHashMap rejects null keys.
        this.configs.put(abstractArenaConfig.getKey(), abstractArenaConfig);
    }

    public static ArenaConfigRegistry<ArenaConfig> getInstance(Context context) {
        // If the first call passes a null Context, the singleton is created empty and stays empty,
        // since later calls skip construction.
        if (instance == null) {
            synchronized (ArenaConfigRegistry.class) {
                if (instance == null) {
                    instance = new ArenaConfigRegistry<>(context);
                }
            }
        }
        return instance;
    }

    @Nullable
    public final T get(String str) {
        // Returns null for a null or empty key without reaching the map, because
        // ConcurrentHashMap.get throws on a null key.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Unchecked cast of whatever register stored under this key.
        return (T) this.configs.get(str);
    }

    public final Object getMediaConfig() {
        T t = get("ab_arena_mtcronet_media_config_android");
        if (t == null) {
            return null;
        }
        // For CronetMediaConfig this is a freshly parsed JSONObject, or null.
        return t.getConfig();
    }

    @Nullable
    public final String getLogReportGroup() {
        T t = get("ab_arena_log_report_config_android");
        if (t == null) {
            return null;
        }
        // Returns the raw group string, which may be null when the read failed.
        return t.getValue();
    }

    public final boolean isLogReportEnabled() {
        T t = get("ab_arena_log_report_config_android");
        if (t == null) {
            return false;
        }
        // True only when the log report entry's isBase holds, e.g. value "duizhaozu"; a null value
        // or either "shiyanzu" value gives false.
        return t.isBase();
    }

    public final boolean isEnabled(String str) {
        // True only for a registered key whose entry reports isTest; e.g. DecodeSwitchConfig
        // holding "shiyanzu2" gives true, while CronetMediaConfig always gives false.
        T t = get(str);
        if (t == null) {
            return false;
        }
        return t.isTest();
    }

    public ArenaConfigRegistry(Context context) {
        // Each entry reads its value from the Context once, here; a null Context registers
        // nothing.
        if (context != null) {
            register(new RetryOptimizeConfig(context));
            register(new TcpTimeoutConfig(context));
            register(new CronetMediaConfig(context));
            register(new DecodePreCreateConfig(context));
            register(new FirstFrameDemuxerConfig(context));
            register(new AudioGainConfig(context));
            register(new IpSocketReuseConfig(context));
            register(new InitPlayerConfig(context));
            register(new DecodeSwitchConfig(context));
            register(new DevicePersonaConfig(context));
            register(new HlsFirstTsConfig(context));
            register(new LogReportConfig(context));
            register(new PreConnectConfig(context));
            register(new LogReportCompactConfig(context));
            register(new FirstScreenConfig(context));
            register(new AudioSampleRateConfig(context));
        }
    }
}
