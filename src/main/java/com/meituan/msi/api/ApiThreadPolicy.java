package com.meituan.msi.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which APIs run on the primary (main) thread and which on the secondary, serial one, by the key
 * scope + name; the registry fills it from the APIs' annotations (onUiThread,
 * onSerializedThread). Every other API runs on the pool.
 */
public final class ApiThreadPolicy {
    private static final Set<String> primary = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> secondary = Collections.synchronizedSet(new HashSet<String>());

    private ApiThreadPolicy() {
    }

    public static void register(p method) {
        if (method.info.onUiThread()) {
            primary.add(method.key());
        } else if (method.info.onSerializedThread()) {
            secondary.add(method.key());
        }
    }

    public static boolean isPrimaryThreadApi(String key, String source) {
        return primary.contains(key);
    }

    public static boolean isSecondaryThreadApi(String key, String source) {
        return secondary.contains(key);
    }
}
