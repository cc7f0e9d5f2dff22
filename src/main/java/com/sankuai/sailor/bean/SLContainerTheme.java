/*
 * Wraps a container theme's merged raw data and resolved data as read-only maps and returns them
 * through the two getters of ResolvedDataProvider.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.Map;

/**
 * 容器主题：基础主题合并容器自定义主题后的全量数据，rawData 为合并后的原始数据，resolvedData 为展开后的数据。
 */
@Keep
public class SLContainerTheme implements ResolvedDataProvider {

    private final Map<String, Object> rawData;

    private final Map<String, Object> resolvedData;

    /**
     * The read-only views are wrappers, not copies, so later changes the caller makes to either
     * map show through the getters.
     */
    public SLContainerTheme(Map<String, Object> rawData, Map<String, Object> resolvedData) {
        // Read-only views, as in SLTheme: neither map may be null.
        this.rawData = Collections.unmodifiableMap(rawData);
        this.resolvedData = Collections.unmodifiableMap(resolvedData);
    }

    @Override
    public Map<String, Object> getRawData() {
        return rawData;
    }

    @Override
    public Map<String, Object> getResolvedData() {
        return resolvedData;
    }
}
