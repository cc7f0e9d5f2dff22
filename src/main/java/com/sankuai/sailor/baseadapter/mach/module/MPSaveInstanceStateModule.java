/*
 * Native-to-JS: getDataFromBundle converts the cached bundle into a MachMap once. JS-to-native:
 * getDataFromDaltaVo calls every registered JS listener and collects the maps they return.
 * addListener returns an id, which removeListener uses later to unregister that listener.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.os.BaseBundle;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.SaveStateCache;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Carries saved instance state between native code and DaltaVo JS, in both directions.
 */
public class MPSaveInstanceStateModule extends MPModule {

    public static final String MODULE_NAME = "SLSaveStateModule";

    /**
     * Static, so ids increase across all module instances rather than per instance. Each instance
     * still keeps its own map of callbacks.
     */
    private static int sId = 0;
    /**
     * A LinkedHashMap keeps registration order, which getDataFromDaltaVo walks in reverse.
     */
    private Map<Integer, MPJSCallBack> mJsCallBacks = new LinkedHashMap<>();

    public MPSaveInstanceStateModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "addListener")
    public Integer addListener(final MPJSCallBack callBack) {
        sId++;
        mJsCallBacks.put(sId, callBack);
        return sId;
    }

    @JSMethod(methodName = "getDataFromBundle")
    public MachMap getDataFromBundle() {
        BaseBundle bundle = SaveStateCache.getSavedState();
        // Returns null when nothing is cached, so JS has to handle a missing result.
        if (bundle == null) {
            return null;
        }
        TunnelLogger.logWithTag("SaveInstanceState", "DaltaVo 读取 Native 缓存的 bundle 数据：  " + bundle);
        MachMap machMap = new MachMap();
        Set<String> keySet = bundle.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keySet) {
            Object value = bundle.get(key);
            stringBuilder.append(key).append(" = ").append(value).append("\n");
            // Only values that SaveStateCache supports end up in the map, while the log lists
            // every key.
            SaveStateCache.putIfSupported(key, machMap, value);
        }
        TunnelLogger.logWithTag("SaveInstanceState", stringBuilder.toString());
        // Clearing right after the read makes the cached state readable by JS once.
        SaveStateCache.clearState();
        return machMap;
    }

    public List<MachMap> getDataFromDaltaVo() {
        List<MachMap> machMaps = new ArrayList<>();
        Collection<MPJSCallBack> callBacks = mJsCallBacks.values();
        if (callBacks.size() > 0) {
            Object[] values = callBacks.toArray();
            // Newest listener first: with ids 1, 2 and 3 registered, the callbacks run as 3, 2, 1
            // and the list keeps that order. Any result that is not a MachMap, such as null, is
            // skipped.
            for (int i = values.length - 1; i >= 0; i--) {
                Object value = values[i];
                if (value instanceof MPJSCallBack) {
                    Object result = ((MPJSCallBack) value).invoke(null);
                    if (result instanceof MachMap) {
                        machMaps.add((MachMap) result);
                    }
                }
            }
        }
        return machMaps;
    }

    @JSMethod(methodName = "removeListener")
    public void removeListener(Integer id) {
        // An unknown or already removed id leaves the map unchanged.
        mJsCallBacks.remove(id);
    }

}
