/*
 * Keeps one tag map per context; the bridge handler edits these maps, and ReporterImpl merges them
 * into every metric and error report for that context. The outer map holds weak keys, so an entry
 * disappears once its context is unreachable. The outer map is synchronized, but the inner
 * HashMaps are not.
 */
package com.meituan.android.recce.statistics.bridge;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.utils.RecceSuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 自定义维度的管理类
 */

public final class CustomTagStore {
    public static final Map<RecceContextHost, HashMap<String, Object>> contextTags = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Puts in an empty map instead of removing the entry, so getTags returns an empty map rather
     * than null afterwards.
     */
    public static void resetTags(RecceContextHost context) {
        HashMap<String, Object> tags = new HashMap<>();
        contextTags.put(context, tags);
    }

    public static HashMap<String, Object> getTags(RecceContextHost context) {
        return contextTags.get(context);
    }

    /**
     * Creates the map when it is absent, so a removal call alone still leaves a non-null entry.
     * Names that are not present are ignored.
     */
    public static void removeTags(RecceContextHost context, ArrayList<String> tagNames) {
        HashMap<String, Object> tags = contextTags.get(context);
        if (tags == null) {
            tags = new HashMap<>();
            contextTags.put(context, tags);
        }
        for (String name : tagNames) {
            tags.remove(name);
        }
    }

    @RecceSuppressFBWarnings("NP_NULL_ON_SOME_PATH")
    public static void setTags(RecceContextHost context, HashMap<String, String> tags) {
        // Merges into any existing tags, so a new value for an existing key replaces the old one
        // and all other keys are kept.
        HashMap<String, Object> oldTags = contextTags.get(context);
        if (oldTags == null) {
            oldTags = new HashMap<>();
            contextTags.put(context, oldTags);
        }
        oldTags.putAll(tags);
    }
}
