/*
 * Maps each tag to its CrashContainer and creates containers lazily; crash records call toJson to
 * embed every container at once.
 */
package com.meituan.crashreporter.container;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash container per tag, made on first use.
 */
public final class CrashContainerManager {

    private static final CrashContainerManager INSTANCE = new CrashContainerManager();

    private final Map<String, CrashContainer> containers = new LinkedHashMap<>();

    public static CrashContainerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking for the same new tag share one container.
     */
    public synchronized CrashContainer getContainer(String tag) {
        // A null tag and "" map to the same container.
        String key = tag != null ? tag : "";
        CrashContainer container = containers.get(key);
        if (container == null) {
            container = new CrashContainer(key);
            containers.put(key, container);
        }
        return container;
    }

    /**
     * Every container's content, keyed by tag ("" is the default container).
     */
    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The LinkedHashMap emits containers in the order they were first requested.
        for (Map.Entry<String, CrashContainer> entry : containers.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue().toJson());
            } catch (JSONException ignored) {
                // keys are non-null strings
            }
        }
        return json;
    }
}
