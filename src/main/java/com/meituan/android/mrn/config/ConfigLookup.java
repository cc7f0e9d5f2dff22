/*
 * Resolves a ConfigService by checking a cache keyed by contract name, then one keyed by service
 * name, then loading through the service loader and caching the first result under the service
 * name; the method is synchronized because both caches are plain HashMaps.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 用来简化根据类名直接获取能力的方法
 */
public final class ConfigLookup {
    public static final HashMap<String, ConfigService> keyCache = new HashMap<>();
    public static final HashMap<String, ConfigService> serviceCache = new HashMap<>();

    /**
     * 根据不同的定义获取对应的实现类
     * @param contractName 上报的名字
     * @param serviceName 服务名字
     * @return 对应的实现类
     */
    @SuppressWarnings("unchecked")
    public static synchronized ConfigService findConfig(String contractName, String serviceName) {
        // A cached contract match is returned even when serviceName is empty.
        if (!TextUtils.isEmpty(contractName) && keyCache.containsKey(contractName)) {
            return keyCache.get(contractName);
        }
        else if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        else if (serviceCache.containsKey(serviceName)) {
            return serviceCache.get(serviceName);
        }
        else if (com.sankuai.meituan.serviceloader.c.isInited()) {
            List<?> rawList = com.sankuai.meituan.serviceloader.c.load(ConfigService.class, serviceName);
            // An empty or null result is not cached, so a later call tries loading again.
            if (rawList != null && rawList.size() > 0) {
                ConfigService ret = (ConfigService) rawList.get(0);
                serviceCache.put(serviceName, ret);
                return ret;
            }
        }
        return null;
    }
}
