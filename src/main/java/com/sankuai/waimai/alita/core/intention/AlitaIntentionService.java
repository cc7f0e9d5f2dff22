/*
 * One process-wide instance lazily creates and caches an intention manager per business name.
 */
package com.sankuai.waimai.alita.core.intention;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one {@link AlitaIntentionManager} per business.
 */
public final class AlitaIntentionService {

    private static final AlitaIntentionService INSTANCE = new AlitaIntentionService();

    private final Map<String, AlitaIntentionManager> managers = new ConcurrentHashMap<>();

    public static AlitaIntentionService getInstance() {
        return INSTANCE;
    }

    public AlitaIntentionManager getAlitaIntentionManger(String bizName) {
        // ConcurrentHashMap rejects null keys, so a null name is stored under the empty name.
        String key = bizName == null ? "" : bizName;
        // computeIfAbsent builds at most one manager per key and passes the key to its
        // constructor.
        return managers.computeIfAbsent(key, AlitaIntentionManager::new);
    }
}
