/*
 * Builds fixed strategies for the gold_experience and global_app_v3 pairs, each as an ABStrategy
 * for findStrategy and as a plain map for getCommonParamStrategies. Each call returns new mutable
 * objects, so a caller that changes one does not affect later results.
 */
package com.sankuai.sailor.abtest;

import java.util.HashMap;

public final class PresetStrategies {

    public static ABStrategy goldExperienceStrategy() {
        ABStrategy strategy = new ABStrategy();
        strategy.sceneKey = "gold_experience";
        strategy.modelName = "gold_experience";
        strategy.groupName = "";
        strategy.groupKey = "gold_experience_global";
        strategy.expKey = "";
        strategy.configName = "A_conf";
        strategy.configInfo = "1";
        HashMap<String, Object> param = new HashMap<>();
        // commonParam 1 matches the check in getCommonParamStrategies, but that method skips these
        // pairs in the cached list and adds the maps below instead.
        param.put("commonParam", 1);
        strategy.param = param;
        return strategy;
    }

    public static HashMap goldExperienceParams() {
        // Keys mirror the maps getCommonParamStrategies builds from cached strategies: sceneKey,
        // groupKey, expKey and param.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("sceneKey", "gold_experience");
        map.put("groupKey", "gold_experience_global");
        map.put("expKey", "");
        HashMap<String, Object> param = new HashMap<>(1);
        param.put("commonParam", 1);
        map.put("param", param);
        return map;
    }

    public static ABStrategy globalAppV3Strategy() {
        ABStrategy strategy = new ABStrategy();
        strategy.sceneKey = "global_app";
        strategy.modelName = "global_app";
        strategy.groupName = "ExampleApp3.0实验";
        strategy.groupKey = "global_app_v3";
        strategy.expKey = "";
        strategy.configName = "A_conf";
        strategy.configInfo = "1";
        HashMap<String, Object> param = new HashMap<>();
        param.put("commonParam", 1);
        strategy.param = param;
        return strategy;
    }

    public static HashMap globalAppV3Params() {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("sceneKey", "global_app");
        map.put("groupKey", "global_app_v3");
        map.put("expKey", "");
        HashMap<String, Object> param = new HashMap<>(1);
        param.put("commonParam", 1);
        map.put("param", param);
        return map;
    }
}
