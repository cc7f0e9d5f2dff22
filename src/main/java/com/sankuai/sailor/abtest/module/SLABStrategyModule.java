/*
 * Answers script calls about AB strategies by querying the ABStrategyManager singleton for the
 * current context. Four lookup methods form two pairs: getRealTimeStrategy and
 * getRealTimeStrategyAsync go through findRemoteStrategy, while getStrategy and getStrategyAsync
 * go through findCachedStrategy. In each pair, the synchronous method returns the map directly and
 * the async one hands it to a callback. The remaining methods return fixed values and never
 * consult the manager.
 */
package com.sankuai.sailor.abtest.module;

import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.Map;

/**
 * Script bridge that exposes AB strategies to DaltaVo pages. Every lookup copies the same
 * ABStrategy fields into a MachMap under fixed key names.
 */
@SupportJSThread
public class SLABStrategyModule extends MPModule {
    
    private static final String TAG = "SLABStrategyModule";
    
    public SLABStrategyModule(MPContext mpContext) {
        super(mpContext);
    }
    
    /**
     * Always returns "A", whatever the visit or stored state.
     */
    @JSMethod(methodName = "getFirstVisitAbTestLabel")
    public String getFirstVisitAbTestLabel() {

        return "A";
    }
    
    @JSMethod(methodName = "getRealTimeStrategy")
    public MachMap getRealTimeStrategy(MachMap params) {
        // params must be non-null, since get is called on it without a check.
        Object sceneKeyObj = params.get("sceneKey");
        Object groupKeyObj = params.get("groupKey");
        
        // String.valueOf turns a numeric 12 into "12", so scripts may pass numbers; a missing key
        // passes null to the lookup.
        String sceneKey = sceneKeyObj != null ? String.valueOf(sceneKeyObj) : null;
        String groupKey = groupKeyObj != null ? String.valueOf(groupKeyObj) : null;
        
        // Uses the manager's findRemoteStrategy path, unlike getStrategy, which calls
        // findCachedStrategy with the same keys.
        ABStrategy strategy = ABStrategyManager.getInstance(getMachContext().getContext()).findRemoteStrategy(sceneKey, groupKey);
        
        // A missing strategy reaches the script as null rather than an empty map.
        if (strategy == null) {
            return null;
        }
        
        MachMap result = new MachMap();
        result.put("sceneKey", strategy.sceneKey);
        result.put("modelName", strategy.modelName);
        result.put("groupName", strategy.groupName);
        result.put("groupKey", strategy.groupKey);
        result.put("configName", strategy.configName);
        result.put("configInfo", strategy.configInfo);
        result.put("expKey", strategy.expKey);
        
        // The "param" key is added only when the strategy has a param map, so scripts must handle
        // its absence.
        Map<String, Object> paramMap = strategy.param;
        if (paramMap != null) {
            try {
                // If convertMap throws, the other fields are still returned and only "param" is
                // left out.
                result.put("param", DensityUtils2.convertMap(paramMap));
            } catch (Exception e) {
            }
        }
        
        return result;
    }
    
    /**
     * Same remote lookup as getRealTimeStrategy, but the result is delivered through the callback;
     * a null callback makes the call a no-op apart from the lookup.
     */
    @JSMethod(methodName = "getRealTimeStrategyAsync")
    @SupportJSThreadMethod
    public void getRealTimeStrategyAsync(MachMap params, final MPJSCallBack callback) {
        Object sceneKeyObj = params.get("sceneKey");
        Object groupKeyObj = params.get("groupKey");
        
        String sceneKey = sceneKeyObj != null ? String.valueOf(sceneKeyObj) : null;
        String groupKey = groupKeyObj != null ? String.valueOf(groupKeyObj) : null;
        
        ABStrategy strategy = ABStrategyManager.getInstance(getMachContext().getContext()).findRemoteStrategy(sceneKey, groupKey);
        
        if (strategy == null) {
            if (callback != null) {
                // A non-null callback is invoked once with null, so the script side is not left
                // waiting when nothing matches.
                callback.invoke(null);
            }
            return;
        }
        
        MachMap result = new MachMap();
        result.put("sceneKey", strategy.sceneKey);
        result.put("modelName", strategy.modelName);
        result.put("groupName", strategy.groupName);
        result.put("groupKey", strategy.groupKey);
        result.put("configName", strategy.configName);
        result.put("configInfo", strategy.configInfo);
        result.put("expKey", strategy.expKey);
        
        Map<String, Object> paramMap = strategy.param;
        if (paramMap != null) {
            try {
                result.put("param", DensityUtils2.convertMap(paramMap));
            } catch (Exception e) {
            }
        }
        
        // Reached only after a strategy was found, so the callback gets either this map or,
        // earlier, null, never both.
        if (callback != null) {
            callback.invoke(result);
        }
    }
    
    /**
     * Cached counterpart of getRealTimeStrategy: same keys and same result shape, looked up with
     * findCachedStrategy.
     */
    @JSMethod(methodName = "getStrategy")
    public MachMap getStrategy(MachMap params) {
        Object sceneKeyObj = params.get("sceneKey");
        Object groupKeyObj = params.get("groupKey");
        
        String sceneKey = sceneKeyObj != null ? String.valueOf(sceneKeyObj) : null;
        String groupKey = groupKeyObj != null ? String.valueOf(groupKeyObj) : null;
        
        ABStrategy strategy =
                ABStrategyManager.getInstance(getMachContext().getContext()).findCachedStrategy(sceneKey, groupKey);
        
        if (strategy == null) {
            return null;
        }
        
        MachMap result = new MachMap();
        result.put("sceneKey", strategy.sceneKey);
        result.put("modelName", strategy.modelName);
        result.put("groupName", strategy.groupName);
        result.put("groupKey", strategy.groupKey);
        result.put("configName", strategy.configName);
        result.put("configInfo", strategy.configInfo);
        result.put("expKey", strategy.expKey);
        
        Map<String, Object> paramMap = strategy.param;
        if (paramMap != null) {
            try {
                result.put("param", DensityUtils2.convertMap(paramMap));
            } catch (Exception e) {
            }
        }
        
        return result;
    }
    
    /**
     * Callback form of getStrategy: same cached lookup, with null passed to the callback when no
     * strategy is found.
     */
    @JSMethod(methodName = "getStrategyAsync")
    @SupportJSThreadMethod
    public void getStrategyAsync(MachMap params, final MPJSCallBack callback) {
        Object sceneKeyObj = params.get("sceneKey");
        Object groupKeyObj = params.get("groupKey");
        
        String sceneKey = sceneKeyObj != null ? String.valueOf(sceneKeyObj) : null;
        String groupKey = groupKeyObj != null ? String.valueOf(groupKeyObj) : null;
        
        ABStrategy strategy =
                ABStrategyManager.getInstance(getMachContext().getContext()).findCachedStrategy(sceneKey, groupKey);
        
        if (strategy == null) {
            if (callback != null) {
                callback.invoke(null);
            }
            return;
        }
        
        MachMap result = new MachMap();
        result.put("sceneKey", strategy.sceneKey);
        result.put("modelName", strategy.modelName);
        result.put("groupName", strategy.groupName);
        result.put("groupKey", strategy.groupKey);
        result.put("configName", strategy.configName);
        result.put("configInfo", strategy.configInfo);
        result.put("expKey", strategy.expKey);
        
        Map<String, Object> paramMap = strategy.param;
        if (paramMap != null) {
            try {
                result.put("param", DensityUtils2.convertMap(paramMap));
            } catch (Exception e) {
            }
        }
        
        if (callback != null) {
            callback.invoke(result);
        }
    }
    
    /**
     * Constant true; no strategy data is read.
     */
    @JSMethod(methodName = "hitGlobalV3")
    public boolean hitGlobalV3() {
        return true;
    }
    
    /**
     * Constant true, independent of any strategy lookup.
     */
    @JSMethod(methodName = "hitGoldenStrategy")
    public boolean hitGoldenStrategy() {
        return true;
    }
    
}
