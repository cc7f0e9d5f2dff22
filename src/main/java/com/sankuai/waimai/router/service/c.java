/*
 * Keeps a map from interface name to an ordered map of key to implementation class name; f adds
 * entries, and get and keys return copies once the generated table has been loaded.
 */
package com.sankuai.waimai.router.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The router's service registry: interface name to (key to implementation class name). The
 * generated ServiceLoaderInit fills it on first use.
 */
public final class c {
    private static final Map<String, Map<String, String>> services = new LinkedHashMap<>();
    private static volatile boolean loaded;

    private c() {
    }

    /**
     * A repeated key under one interface replaces the class name but keeps its first position,
     * since LinkedHashMap keeps insertion order on a re-put.
     */
    public static void f(String interfaceName, String key, String implementation) {
        synchronized (services) {
            Map<String, String> impls = services.get(interfaceName);
            if (impls == null) {
                impls = new LinkedHashMap<>();
                services.put(interfaceName, impls);
            }
            impls.put(key, implementation);
        }
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // The volatile flag lets callers skip the lock once loading is done, and the second check
        // inside the lock keeps init from running twice.
        synchronized (c.class) {
            if (!loaded) {
                loaded = true;
                com.sankuai.waimai.router.generated.ServiceLoaderInit.init();
            }
        }
    }

    /** Implementation class names by key, in registration order. */
    public static Map<String, String> get(String interfaceName) {
        ensureLoaded();
        synchronized (services) {
            Map<String, String> impls = services.get(interfaceName);
            // The copy keeps callers' changes out of the registry; an unknown interface gives an
            // empty map.
            return impls == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<>(impls);
        }
    }

    public static List<String> keys(String interfaceName) {
        return new ArrayList<>(get(interfaceName).keySet());
    }
}
