/*
 * Immutable event value holding a name, value, tags and posting time in milliseconds; withName
 * copies an event under a new name.
 */
package com.sankuai.sailor.market.marketing.monitor;

import java.util.Map;

/**
 * 实时事件的数据结构，由通用字段和可扩展字段组成
 * @param name 事件名称
 * @param value 事件值，默认为1
 * @param tags 事件扩展字段
 * @param timestamp 事件发生时间，单位毫秒
 */
public final class MonitorEvent {
    public final String name;
    public final float value;
    public final Map<String, String> tags;
    /**
     * Boxed Long; MonitorBus fills it from System.currentTimeMillis() at posting time.
     */
    public final Long timestamp;

    public MonitorEvent(String name, float value, Map<String, String> tags, Long timestamp) {
        this.name = name;
        this.value = value;
        this.tags = tags;
        this.timestamp = timestamp;
    }

    /**
     * The tags map is shared, not copied, so both events see the same map.
     */
    public static MonitorEvent withName(MonitorEvent event, String name) {
        return new MonitorEvent(name, event.value, event.tags, event.timestamp);
    }

    public final String getName() {
        return name;
    }

    public final float getValue() {
        return value;
    }

    public final Map<String, String> getTags() {
        return tags;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

}
