package com.sankuai.waimai.alita.core.cachedata;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that Alita's scripts keep between runs, by file key and data key, for the life of the
 * process.
 */
public final class CacheDataManager {

    private static final CacheDataManager INSTANCE = new CacheDataManager();

    private static final ConcurrentHashMap<String, HashMap<String, String>> FILES = new ConcurrentHashMap<>();

    public static CacheDataManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the value held under the file's data key. */
    public static void putData(String fileKey, String dataKey, String value) {
        HashMap<String, String> file = FILES.computeIfAbsent(fileKey, k -> new HashMap<>());
        synchronized (file) {
            file.put(dataKey, value);
        }
    }

    /** The value held under the file's data key, or null. */
    public static String getData(String fileKey, String dataKey) {
        HashMap<String, String> file = FILES.get(fileKey);
        if (file == null) {
            return null;
        }
        synchronized (file) {
            return file.get(dataKey);
        }
    }
}
