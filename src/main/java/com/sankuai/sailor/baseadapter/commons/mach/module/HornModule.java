package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import org.json.JSONObject;

/**
 * The "SLCHorn" module: the app's Horn configuration for pages, read through the
 * HornConfigMediator that the app registers.
 */
public class HornModule extends MPModule {

    /**
     * Reads the app's Horn configuration; registered in the ServiceRegistry.
     */
    public interface HornConfigMediator {
        JSONObject getConfigJson();

        boolean getBooleanForKey(String key);
    }

    public HornModule(MPContext context) {
        super(context);
    }

    /**
     * The whole configuration; empty when no mediator is registered or no configuration loaded.
     */
    @JSMethod(methodName = "getAppConfig")
    public MachMap getAppConfig() {
        HornConfigMediator mediator = ServiceRegistryHolder.getInstance().getService(HornConfigMediator.class);
        JSONObject json = mediator == null ? null : mediator.getConfigJson();
        return json == null ? new MachMap() : DensityUtils2.jsonToMachMap(json);
    }

    @JSMethod(methodName = "getAppHornConfigForKey")
    public boolean getAppHornConfigForKey(String key) {
        HornConfigMediator mediator = ServiceRegistryHolder.getInstance().getService(HornConfigMediator.class);
        return mediator != null && mediator.getBooleanForKey(key);
    }
}
