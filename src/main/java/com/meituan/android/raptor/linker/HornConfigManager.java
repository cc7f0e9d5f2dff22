/*
 * Keeps the latest sampling and feature-switch config, parsed from the remote config key.
 * Construction registers a change listener and then loads the cached value or a default. Later
 * pushes replace the config through the synchronized updateConfig, while shouldSample and
 * isCompoEnabled read the volatile field without locking.
 */
package com.meituan.android.raptor.linker;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;

import java.util.Map;
import java.util.Random;

/**
 * Horn 配置管理器：单例模式
 */
public final class HornConfigManager {

    // single instance
    public static volatile HornConfigManager instance = null;

    /**
     * Volatile so a config swapped in by updateConfig on one thread is seen by shouldSample and
     * isCompoEnabled on other threads.
     */
    public volatile HornConfigBean config;
    public final Random random = new Random();

    public HornConfigManager() {
        Horn.register("raptor_linker_android", new ConfigChangeListener(this));
        updateConfig(Horn.accessCache("raptor_linker_android"));
    }

    /**
     * @return Singleton instance
     */
    public static HornConfigManager getInstance() {
        if (instance == null) {
            synchronized (HornConfigManager.class) {
                if (instance == null) {
                    instance = new HornConfigManager();
                }
            }
        }
        return instance;
    }

    public final boolean isCompoEnabled() {
        return config != null && config.isEnableCompo();
    }

    /**
     * 判断是否应该上报 log
     */
    public final boolean shouldSample(String project, String category) {
        try {
            // 配置未初始化时，默认开启上报
            if (config == null) {
                return true;
            }
            Map<String, Map<String, Double>> projectSamplerMap = config.getProjectSamplerMap();
            if (projectSamplerMap == null || TextUtils.isEmpty(project) || TextUtils.isEmpty(category)) {
                return true;
            }
            // 配置没有该项目，默认开启上报
            if (!projectSamplerMap.containsKey(project)) {
                return true;
            }

            Map<String, Double> project2create = projectSamplerMap.get(project);
            if (project2create != null && project2create.containsKey(category)) {
                Double rate = project2create.get(category);
                // 100%上报
                if (rate == 1) {
                    return true;
                }
                // 0%上报
                else if (rate == 0) {
                    return false;
                }
                // 其他比例上报
                else {
                    // For a rate such as 0.25, nextDouble is below it about one call in four, so
                    // roughly a quarter of these logs are kept.
                    return random.nextDouble() < rate;
                }
            }
        } catch (Throwable e) {
        }
        // 默认开启上报
        return true;
    }

    /**
     * 更新本地缓存
     */
    public final synchronized void updateConfig(String str) {
        // parse config
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            Gson gson = new Gson();
            try {
                // A malformed payload falls back to the default config. An empty or literal "null"
                // payload skips parsing and keeps whatever config was already set.
                config = gson.fromJson(str, HornConfigBean.class);
            } catch (Throwable t) {
                config = HornConfigBean.createDefaultConfig();
            }
        }

        // config 为 null 时，使用默认配置
        if (config == null) {
            config = HornConfigBean.createDefaultConfig();
        }

        Gson gson = new Gson();
        gson.toJson(config);
    }
}
