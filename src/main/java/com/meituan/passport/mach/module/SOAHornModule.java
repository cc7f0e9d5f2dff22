/*
 * Returns passport configuration to script pages as MachMaps. currentConfig reads the cached Horn
 * config under a fixed key and falls back to a bundled asset file when the cache is empty. Any
 * failure there is logged and leaves an empty map. currentRegionConfig serializes the region
 * config object with Gson and converts it, rethrowing parse failures instead of returning an empty
 * map.
 */
package com.meituan.passport.mach.module;

import android.text.TextUtils;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.common.horn.Horn;
import com.meituan.passport.oversea.utils.PassportConfigUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import org.json.JSONObject;

public class SOAHornModule extends MPModule {

    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    public SOAHornModule(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "currentConfig")
    public MachMap currentConfig(String key) {
        MachMap machMap = new MachMap();

        try {
            String hornConfig = Horn.accessCache("PassportOverseaConfig_Android");

            // The asset fallback runs only when the cache is empty and a context exists; otherwise
            // an empty or null string reaches the parser, which throws, and the catch returns the
            // empty map.
            if (TextUtils.isEmpty(hornConfig) && !checkContextNull()) {
                hornConfig = DebugUtils.readAssetText(getMachContext().getContext(), "passport_default_config.json");
            }

            JSONObject jsonObject = new JSONObject(hornConfig);
            machMap = DensityUtils2.toMachMap(jsonObject);
        } catch (Exception e) {
            MiscUtils.logPassport("SOAHornModule.currentConfig", e.getMessage(), "Exception");
        }

        return machMap;
    }

    @JSMethod(methodName = "currentRegionConfig")
    public MachMap currentRegionConfig() {
        MachMap machMap = new MachMap();
        Object config = PassportConfigUtils.getRegionConfig(getMachContext().getContext());

        // The config object goes through Gson to JSON text, then through JSONObject, so
        // DensityUtils2 can build the MachMap.
        String hornConfig = HornConfigUtils.newGson().toJson(config);

        try {
            JSONObject jsonObject = new JSONObject(hornConfig);
            machMap = DensityUtils2.toMachMap(jsonObject);
        } catch (Exception e) {
            // Unlike currentConfig, a parse failure here propagates to the caller.
            throw new RuntimeException(e);
        }

        return machMap;
    }
}
