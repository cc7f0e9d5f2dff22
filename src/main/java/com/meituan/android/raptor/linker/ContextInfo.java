/*
 * Holds the state the linker keeps for one page context: current and previous context ids,
 * free-form params, and rule groups keyed by name. RaptorLinker2 reads the groups when matching
 * points and uses toParams to build report fields.
 */
package com.meituan.android.raptor.linker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * HTML 点的上下文数据对象
 */
public final class ContextInfo {
    public String contextId = "";

    public String fromContextId = "";

    public final HashMap<String, Object> params = new HashMap<>();

    public HashMap<String, PointGroup> groups = new HashMap<>();

    public final String getContextId() {
        return this.contextId;
    }

    /**
     * ContextInfo 转换为参数 map
     *
     * @return params map
     */
    public final Map<String, Object> toParams() {
        Map<String, Object> localParam = new HashMap<>();

        // 放入 contextId 与 fromContextId
        localParam.put("contextId", contextId);
        localParam.put("fromContextId", fromContextId);

        // 合并 params
        HashMap<String, Object> mergedParams = new HashMap<>();
        // params is merged first and localParam second into a fresh map, so the two id entries win
        // over same-named keys in params, and neither source map is changed.
        return RaptorUtils.mergeMaps(mergedParams, Arrays.asList(params, localParam));
    }

    /**
     * 获取规则组信息
     *
     * @return group 规则组
     */
    public final HashMap<String, PointGroup> getGroups() {
        return this.groups;
    }

    public final void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public final void setFromContextId(String fromContextId) {
        this.fromContextId = fromContextId;
    }

    public final void setGroups(HashMap<String, PointGroup> groups) {
        this.groups = groups;
    }

    public final void putParams(HashMap extras) {
        params.putAll(extras);
    }
}
