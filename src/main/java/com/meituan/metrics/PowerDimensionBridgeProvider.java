package com.meituan.metrics;

import java.util.Map;

/**
 * A power dimension fed by the container bridges: told of every bridge call by name.
 */
public interface PowerDimensionBridgeProvider extends PowerDimensionProvider {

    void didCallBridgeWithName(String name, Map<String, Object> extra);
}
