/*
 * One configuration entry holds region codes, flat common settings and per-business settings keyed
 * first by business and then by setting name. deepCopy builds a copy that a caller can edit
 * without touching the source. Non-null top-level collections get new instances, and bizConfig
 * gets new maps for its two outer levels. Its leaf values are copied one level further only when
 * they are a Map or a List, and anything nested deeper stays shared between the copy and the
 * original. Getters create and store empty collections on first access, so a copy of an item with
 * null fields still hands out non-null empty collections.
 */
package com.sankuai.sailor.compass.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ConfigItem {

    @SerializedName("regions")
    private List<String> regions;

    @SerializedName("commonConfig")
    private Map<String, String> commonConfig;

    @SerializedName("bizConfig")
    private Map<String, Map<String, Object>> bizConfig;

    /**
     * 生成当前配置的拷贝
     * <p>
     * regions、commonConfig 复制为新集合，bizConfig 按层复制
     * </p>
     *
     * @return 拷贝的 ConfigItem 实例
     */
    public ConfigItem deepCopy() {
        // Fields that are null in the source stay null in the copy, and the getters fill them on
        // first access.
        ConfigItem copy = new ConfigItem();
        if (this.regions != null) {
            copy.regions = new ArrayList<>(this.regions);
        }
        if (this.commonConfig != null) {
            // String keys and values are immutable, so a shallow HashMap copy fully separates
            // commonConfig.
            copy.commonConfig = new HashMap<>(this.commonConfig);
        }
        if (this.bizConfig != null) {
            copy.bizConfig = cloneBizConfig(this.bizConfig);
        }
        return copy;
    }

    /**
     * 拷贝 bizConfig 三层结构
     * <p>
     * 前两层复制为新 Map，第三层的值交由 deepCopyObject 复制
     * </p>
     *
     * @param source 原始数据
     * @return 拷贝后的 Map
     */
    private Map<String, Map<String, Object>> cloneBizConfig(Map<String, Map<String, Object>> source) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry1 : source.entrySet()) {
            String bizKey = entry1.getKey();
            Map<String, Object> configMap = entry1.getValue();
            Map<String, Object> copyConfigMap = new HashMap<>();
            for (Map.Entry<String, Object> entry2 : configMap.entrySet()) {
                Object value = entry2.getValue();
                // 根据值类型决定拷贝策略
                Object valueCopy = deepCopyObject(value);
                // Example: a leaf holding a List of Maps yields a new List whose Map elements are
                // the same objects as in the source, so editing one of those maps shows through
                // both items.
                copyConfigMap.put(entry2.getKey(), valueCopy);
            }
            result.put(bizKey, copyConfigMap);
        }
        return result;
    }

    /**
     * 拷贝对象
     * <p>
     * 根据对象类型选择拷贝策略：
     * <ul>
     *   <li>Map：复制为新 HashMap（元素不再拷贝）</li>
     *   <li>List：复制为新 ArrayList（元素不再拷贝）</li>
     *   <li>其他类型：直接返回</li>
     *   <li>null：返回 null</li>
     * </ul>
     * </p>
     *
     * @param obj 待拷贝的对象
     * @return 拷贝后的对象
     */
    private Object deepCopyObject(Object obj) {
        if (obj == null) {
            return null;
        }
        // Map 类型：创建新 HashMap
        if (obj instanceof Map) {
            // The result follows HashMap ordering rather than the source map's iteration order.
            return new HashMap<>((Map<?, ?>) obj);
        }
        // List 类型：创建新 ArrayList
        if (obj instanceof List) {
            return new ArrayList<>((List<?>) obj);
        }
        // 其他类型：直接返回
        return obj;
    }

    public Map<String, Map<String, Object>> getBizConfig() {
        if (bizConfig == null) {
            bizConfig = new HashMap<>();
        }
        return bizConfig;
    }

    public Map<String, String> getCommonConfig() {
        if (commonConfig == null) {
            commonConfig = new HashMap<>();
        }

        return commonConfig;
    }

    public List<String> getRegions() {
        if (regions == null) {
            regions = new ArrayList<>();
        }

        return regions;
    }
}
