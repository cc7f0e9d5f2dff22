/*
 * Checks that the "SLCHorn" module answers a page's config reads from whatever HornConfigMediator
 * is registered in ServiceRegistryHolder. The mediator is registered before the module is loaded.
 * The checks expect getAppConfig to expose the mediator's JSON as a MachMap and
 * getAppHornConfigForKey to return the mediator's boolean for a key.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HornModuleTest {

    @Test
    public void aPageReadsTheAppsHornConfigThroughTheRegisteredMediator() throws Exception {
        // Two keys of different types let one test cover both a true boolean and a non-boolean
        // value.
        final JSONObject config = new JSONObject("{\"enable_im\":true,\"tip\":\"rain\"}");
        // An anonymous mediator backed by the fixed JSON above, so every answer the module gives
        // can be traced to it.
        ServiceRegistryHolder.getInstance().putService(HornModule.HornConfigMediator.class, new HornModule.HornConfigMediator() {
            @Override
            public JSONObject getConfigJson() {
                return config;
            }

            @Override
            public boolean getBooleanForKey(String key) {
                return config.optBoolean(key);
            }
        });
        // Loading happens after registration; the module is expected to reach the mediator through
        // the registry, not through the constructor.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        HornModule horn = (HornModule) ServiceLoader2.load(MPModule.class, "SLCHorn",
                new MPContext(RuntimeEnvironment.getApplication())).get(0);

        MachMap all = horn.getAppConfig();
        // The string value "rain" is expected to pass through unchanged into the MachMap.
        assertEquals("rain", all.get("tip"));
        assertTrue(horn.getAppHornConfigForKey("enable_im"));
        // "tip" holds "rain", and JSONObject.optBoolean gives false for a string other than "true"
        // or "false", so a non-boolean key reads as false.
        assertFalse(horn.getAppHornConfigForKey("tip"));
    }
}
