package com.sankuai.meituan.serviceloader;

import java.util.Map;

/**
 * Creates the implementation registered for one service and scene, as found by
 * ServiceLoader2.getServiceCreator.
 */
public class ServiceCreator<T> {
    private final Map<String, String> serviceMap;
    private final String scene;
    private final ClassLoader classLoader;

    public ServiceCreator(Map<String, String> serviceMap, String scene, ClassLoader classLoader) {
        this.serviceMap = serviceMap;
        this.scene = scene;
        this.classLoader = classLoader;
    }

    /**
     * Creates the implementation of the scene, or the first one registered when the scene names
     * none; null when it cannot be created.
     */
    @SuppressWarnings("unchecked")
    public T create(Object... args) {
        String className = scene == null ? null : serviceMap.get(scene);
        if (className == null && !serviceMap.isEmpty()) {
            className = serviceMap.values().iterator().next();
        }
        if (className == null) {
            return null;
        }
        return (T) InstanceFactory.newInstance(classLoader, className, args);
    }
}
