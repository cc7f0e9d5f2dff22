package com.alvotia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties an event carries, by name, in the order they were given.
 */
public final class EventProperties {
    private final Map<String, Object> values;

    public EventProperties(Map<String, ?> values) {
        this.values = new LinkedHashMap<>(values);
    }

    public Map<String, Object> toMap() {
        return new LinkedHashMap<>(values);
    }
}
