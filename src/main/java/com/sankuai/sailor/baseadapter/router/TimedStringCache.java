/*
 * Keeps strings added within a time window, keyed by their add time in insertion order, and joins
 * them with dashes. Old entries are removed only when a new one is added.
 */
package com.sankuai.sailor.baseadapter.router;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TimedStringCache {

    private final long windowMillis;

    /**
     * Keys are millisecond timestamps, so a second add in the same millisecond replaces the value
     * but keeps its original position.
     */
    private final LinkedHashMap<Long, String> entries = new LinkedHashMap<Long, String>();

    public TimedStringCache(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    /**
     * The count can include entries older than the window, because pruning happens only in add.
     */
    public synchronized int size() {
        return entries.size();
    }

    public synchronized String joinValues() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, String> entry : entries.entrySet()) {
            sb.append(entry.getValue()).append("-");
        }
        // For example, values a and b join as a-b, and an empty cache gives an empty string.
        if (sb.length() > 0) {
            //delete last "-"
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public synchronized void add(String value) {
        long now = System.currentTimeMillis();

        Iterator<Map.Entry<Long, String>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, String> entry = it.next();
            if (now - entry.getKey() > windowMillis) {
                it.remove();
            } else {
                // Entries are in time order, so the first one still inside the window ends the
                // scan.
                break;
            }
        }

        entries.put(now, value);
    }
}
