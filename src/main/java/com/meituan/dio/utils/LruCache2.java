/*
 * An access-ordered map capped at five entries that evicts the least recently used one. get, put
 * and remove lock on the instance. put inserts under the lock, then calls trimToSize, which takes
 * the lock again for each eviction. size is counted by hand beside the map: put raises it and
 * lowers it again when the key already existed, so a duplicate key does not grow it. get also
 * keeps hit and miss counts, which toString reports.
 */
package com.meituan.dio.utils;

import com.meituan.dio.easy.cache.CacheEntry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2<K, V> {  // should be thread safe
    /**
     * The true argument selects access order, so each get moves its entry to the end of iteration.
     */
    public final LinkedHashMap<K, V> cache = new LinkedHashMap<K, V>(0, 0.75f, true);
    /**
     * Number of entries in this cache.
     */
    public int size;

    public int hitCount;
    public int missCount;

    /**
     * A null key throws; an absent key counts a miss and returns null, and a present one counts a
     * hit.
     */
    public final Object get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        Object mapValue;
        synchronized (this) {
            mapValue = cache.get(key);
            if (mapValue == null) {
                missCount++;
                return null;
            }
            hitCount++;
            return mapValue;
        }
    }

    public final void put(String key, CacheEntry value) {
        synchronized (this) {
            size++;
            // The casts are unchecked; keys and values are stored under the map's own type
            // parameters.
            V previous = cache.put((K) key, (V) value);
            if (previous != null) {
                size--;
            }
        }

        // 5 is the fixed cap: after a sixth distinct key is put, one pass evicts the first entry
        // in iteration order.
        trimToSize(5);
    }

    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // size should always match the map's entry count; a negative size, or an empty map
                // with a nonzero size, means the two have diverged.
                if (size < 0 || (cache.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize) {
                    break;
                }

                // In access order the least recently used entry comes first
                Map.Entry<K, V> toEvict = null;
                for (Map.Entry<K, V> entry : cache.entrySet()) {
                    toEvict = entry;
                    break;
                }

                if (toEvict == null) {
                    break;
                }

                key = toEvict.getKey();
                value = toEvict.getValue();
                cache.remove(key);
                size--;

            }
        }
    }

    public final void remove(String key) {
        synchronized (this) {
            // Removing an absent key leaves size unchanged.
            V previous = cache.remove(key);
            if (previous != null) {
                size--;
            }
        }
    }

    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer percent: 3 hits and 1 miss give 300 / 4 = 75; with no accesses it is 0 rather
        // than a division by zero.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                5, hitCount, missCount, hitPercent);
    }
}
