/*
 * Finds the entry of a raw header map whose key equals Content-Type, ignoring case. It returns the
 * first such entry in iteration order, or null. A null map, null entries and null keys never
 * match.
 */
package com.meituan.android.mrn.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HeaderUtils {

    public static Map.Entry findContentTypeEntry(HashMap headerMap) {
        if (headerMap == null) {
            return null;
        }
        for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            if ("Content-Type".equalsIgnoreCase((String) entry.getKey())) {
                return entry;
            }
        }
        return null;
    }
}
