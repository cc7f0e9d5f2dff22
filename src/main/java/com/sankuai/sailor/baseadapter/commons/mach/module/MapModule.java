/*
 * Exposes map bounds to script code: each method fetches a bounds object, serializes it with Gson,
 * parses that JSON and converts it into a MachMap. Any failure along that chain is logged and
 * yields an empty MachMap instead of an exception.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.android.meituan.multiprocess.LogUtils;
import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.waimai.mach.utils.GsonUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import org.json.JSONObject;

public class MapModule extends MPModule {
    private static final String TAG = "MapModule";

    public MapModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "getLimitBounds")
    public MachMap getLimitBounds() {
        // Preset to empty so the caller still receives a map when any step of the conversion
        // throws.
        MachMap machMap = new MachMap();
        try {
            machMap = DensityUtils2.toMachMap(new JSONObject(GsonUtils.getGson().toJson(CommonUtils.getDefaultLatLngBounds())));
        } catch (Exception e) {
            LogUtils.logError(TAG, "获取地图限制区域失败", e);
        }
        return machMap;
    }

    @JSMethod(methodName = "getLimitBoundsWithRegion")
    public MachMap getLimitBoundsWithRegion(MachMap region) {
        String regionString = null;
        // A missing region key leaves regionString null, so getLatLngBounds receives null rather
        // than the text "null" that String.valueOf would produce.
        if (null != region.get("region")) {
            regionString = String.valueOf(region.get("region"));
        }
        MachMap machMap = new MachMap();
        try {
            machMap = DensityUtils2.toMachMap(new JSONObject(GsonUtils.getGson().toJson(CommonUtils.getLatLngBounds(regionString))));
        } catch (Exception e) {
            LogUtils.logError(TAG, "获取地图限制区域失败，region: {0}", e, regionString);
        }
        return machMap;
    }
}
