// Stands in for React Native's MapBuilder: maps of given entries, and a builder of them.
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static <K, V> Map<K, V> of(K k1, V v1) {
        Map<K, V> map = newHashMap();
        map.put(k1, v1);
        return map;
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2) {
        Map<K, V> map = of(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /** Untyped, as the app chains it straight into a typed map. */
    @SuppressWarnings("rawtypes")
    public static Builder builder() {
        return new Builder<>();
    }

    public static final class Builder<K, V> {
        private Map<K, V> map = newHashMap();

        public Builder<K, V> put(K k, V v) {
            map.put(k, v);
            return this;
        }

        public Map<K, V> build() {
            Map<K, V> built = map;
            map = null;
            return built;
        }
    }
}
