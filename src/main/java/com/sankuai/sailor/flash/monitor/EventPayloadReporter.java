package com.sankuai.sailor.flash.monitor;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件载荷上报器。
 *
 * <p>只保留 String、Number、Boolean 类型的业务字段（后两者转为字符串），其余类型丢弃，
 * 再交给 MonitorReporter 上报。
 */
public final class EventPayloadReporter {

    /**
     * 发送一条事件上报。
     *
     * <p>将 {@code dims} 中的业务字段逐项拷贝到新 Map：String 原样保留，Number 和 Boolean
     * 通过 {@link String#valueOf(Object)} 转成字符串，其余类型丢弃。
     *
     * @param meta 指标元数据
     * @param dims 业务维度明细
     */
    public static void report(HashMap<String, String> meta, HashMap<String, ?> dims) {
        // Iterates over a copy rather than the caller's map. A null value fails every instanceof
        // check and is dropped.
        HashMap<String, ?> copy = new HashMap<>(dims);
        HashMap<String, String> converted = new HashMap<>();
        for (Map.Entry<String, ?> entry : copy.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                converted.put(key, (String) value);
            } else if (value instanceof Number || value instanceof Boolean) {
                // For example, Integer 3 becomes "3" and Boolean true becomes "true".
                converted.put(key, String.valueOf(value));
            }
        }
        MonitorReporter.getInstance().report(meta, converted);
    }
}
