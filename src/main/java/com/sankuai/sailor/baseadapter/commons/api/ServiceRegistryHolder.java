/*
 * Lazily creates one shared ServiceRegistry on first request, using double-checked locking on a
 * volatile field so concurrent first callers get the same instance.
 */
package com.sankuai.sailor.baseadapter.commons.api;

public final class ServiceRegistryHolder {
    public volatile static ServiceRegistry instance;

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            synchronized (ServiceRegistryHolder.class) {
                if (instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }
        return instance;
    }
}
