package com.squareup.picasso;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the image library's report store: a() is the store, c() its values by key, d()
 * empties it.
 */
public final class u {
    private static final u INSTANCE = new u();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private u() {
    }

    public static u a() {
        return INSTANCE;
    }

    public Map<String, Object> c() {
        return values;
    }

    public static void d() {
        INSTANCE.values.clear();
    }
}
