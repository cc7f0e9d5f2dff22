/*
 * Resolves a bridge by name in a set order: bridges registered for the caller's container, then
 * cached global instances, then a class from the registered tables, which is instantiated and
 * cached on first use. All lookups and registrations lock the single instance.
 */
package com.meituan.android.recce.bridge;

import android.text.TextUtils;

import com.meituan.android.recce.common.bridge.RecceBridgePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds bridges by name: those a container registered itself first, then the global table of
 * bridge classes, each made once.
 */
public final class BridgeManager2 {

    private static final BridgeManager2 INSTANCE = new BridgeManager2();

    private final Map<String, Class<?>> bridgeClasses = new HashMap<>();
    private final Map<String, BaseBridge> globalBridges = new HashMap<>();
    /**
     * Bridges keyed first by container name, then by bridge name.
     */
    private final Map<String, Map<String, BaseBridge>> containerBridges = new HashMap<>();

    public static BridgeManager2 getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static void registerBridges(RecceBridgePlugin.BridgeTable table) {
        Map<String, Class<?>> bridges = table.getBridges();
        synchronized (INSTANCE) {
            // A later table replaces earlier classes of the same name.
            INSTANCE.bridgeClasses.putAll(bridges);
        }
    }

    public synchronized void register(String containerName, String name, BaseBridge bridge) {
        Map<String, BaseBridge> bridges = containerBridges.get(containerName);
        if (bridges == null) {
            bridges = new HashMap<>();
            containerBridges.put(containerName, bridges);
        }
        bridges.put(name, bridge);
    }

    public synchronized BaseBridge findBridge(String containerName, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Map<String, BaseBridge> bridges = containerBridges.get(containerName);
        if (bridges != null && bridges.containsKey(name)) {
            return bridges.get(name);
        }
        BaseBridge bridge = globalBridges.get(name);
        if (bridge != null) {
            return bridge;
        }
        Class<?> bridgeClass = bridgeClasses.get(name);
        if (bridgeClass == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; on failure nothing is cached, so the next
            // lookup tries again.
            bridge = (BaseBridge) bridgeClass.newInstance();
        } catch (Exception e) {
            return null;
        }
        // From here on every container without its own bridge of this name shares this instance.
        globalBridges.put(name, bridge);
        return bridge;
    }
}
