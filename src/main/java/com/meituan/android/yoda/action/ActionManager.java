/*
 * Holds the four Neo container services, created together on the first prepare() and handed out by
 * synchronized getters.
 */
package com.meituan.android.yoda.action;

import com.sankuai.globalpay.service.container.neo.base.service.NeoBusinessConfig;
import com.sankuai.globalpay.service.container.neo.base.service.NeoNetworkService;
import com.sankuai.globalpay.service.container.neo.base.service.StorageServiceImpl;
import com.sankuai.globalpay.service.container.neo.protocol.services.Observable2;
import com.sankuai.globalpay.service.container.neo.protocol.services.ServiceMarker;
import com.sankuai.globalpay.service.container.neo.protocol.services.StorageService;

/**
 * The Neo container's shared services, made once by prepare(): the business config, the storage,
 * the network service and the container's log. Each getter gives null before prepare().
 */
public final class ActionManager {

    private NeoBusinessConfig businessConfig;
    private StorageService storage;
    private NeoNetworkService services;
    private com.meituan.android.mrn.util.b logger;

    public synchronized void prepare() {
        // A null business config marks the services as not yet made. All four are set together, so
        // a repeated prepare keeps the first set.
        if (businessConfig == null) {
            businessConfig = new NeoBusinessConfig();
            storage = new StorageServiceImpl();
            services = new NeoNetworkService();
            logger = new com.meituan.android.mrn.util.b();
        }
    }

    /**
     * Synchronized so a reader on another thread sees the fields that prepare set.
     */
    public synchronized Observable2 getBusinessConfig() {
        return businessConfig;
    }

    public synchronized StorageService getStorage() {
        return storage;
    }

    public synchronized ServiceMarker getServices() {
        return services;
    }

    public synchronized com.meituan.android.mrn.util.b getMrnLogger() {
        return logger;
    }
}
