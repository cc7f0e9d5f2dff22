package com.sankuai.sailor.infra.provider.interfaces;

import java.util.Map;

/**
 * The metrics side of the host: ProviderHub.getConfigProvider returns it.
 */
public interface ConfigProvider {
    void reportTiming(float value, String key, Map tags);

    void reportEvent(String key);

    void reportTagged(String key, Map<String, String> tags);

    void reportNumbers(Map<String, Number> values, Map<String, String> tags);
}
