package com.dianping.nvlbservice;

import com.sankuai.globalpay.service.registry.service.IGPEnvService;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

/**
 * The payment services that the app registers with the service loader, found by their keys.
 * Null where none is registered.
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    static <T> T find(Class<T> service, String key) {
        List<T> services = ServiceLoader2.load(service, key);
        return services == null || services.isEmpty() ? null : services.get(0);
    }

    public static IGPEnvService getEnvService() {
        return find(IGPEnvService.class, "gp_env_service_impl");
    }
}
