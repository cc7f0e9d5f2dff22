/*
 * Output side for QoS data: writes tagged log messages, registers config listeners by key, and
 * sends metric maps with tags, optionally at once, where sending may throw.
 */
package com.sankuai.meituan.mtliveqos.common;

import androidx.annotation.NonNull;

import java.util.Map;

public interface QosSink {
    void log(@NonNull Map<String, String> tags, String[] messages);

    void register(String key, ConfigChangeListener listener);

    void sendToBabel(@NonNull boolean immediate, @NonNull Map<String, Float> metrics, @NonNull Map<String, String> tags) throws Exception;
}
