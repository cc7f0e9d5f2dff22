/*
 * Stores one service object per class in a concurrent map; callers register an implementation
 * under its type and fetch it back by that type.
 */
package com.sankuai.sailor.baseadapter.commons.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局服务容器
 * 按类型存取服务对象
 */
public final class ServiceRegistry {
    public final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public final <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    public final <T> void putService(Class<T> clazz, T service) {
        services.put(clazz, service);
    }
}
