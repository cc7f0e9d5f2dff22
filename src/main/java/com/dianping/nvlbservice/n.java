/*
 * Four getters, each asking ServiceLocator.find for one payment service under its fixed key and
 * returning the first registration found, or null when none is registered.
 */
package com.dianping.nvlbservice;

import com.sankuai.globalpay.service.registry.service.IGPActivityService;
import com.sankuai.globalpay.service.registry.service.IGPI18nTextService;
import com.sankuai.globalpay.service.registry.service.IGPNetworkService;
import com.sankuai.globalpay.service.registry.service.IGPUIService;

/**
 * Short names of the payment services that {@link ServiceLocator} finds.
 */
public final class n {
    private n() {
    }

    public static IGPActivityService f() {
        return ServiceLocator.find(IGPActivityService.class, "gp_activity_service_impl");
    }

    public static IGPI18nTextService i() {
        return ServiceLocator.find(IGPI18nTextService.class, "gp_i18n_text_service_impl");
    }

    public static IGPNetworkService k() {
        return ServiceLocator.find(IGPNetworkService.class, "gp_network_service_impl");
    }

    /**
     * Shares the class's own name but is a static getter that returns the UI service.
     */
    public static IGPUIService n() {
        return ServiceLocator.find(IGPUIService.class, "gp_ui_service_impl");
    }
}
