/*
 * Concurrent map from cache markers to player pairs that keeps a side list of its keys in
 * first-insertion order. Once 999 keys are tracked, each put evicts the oldest key from both the
 * list and the map before storing.
 */
package com.sankuai.meituan.player.vodlibrary.manager.share;

import com.sankuai.meituan.player.vodlibrary.VodPlayer;

import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MTVodLruCacheMap extends ConcurrentHashMap<CacheMarker, PairKey<VodPlayer, Integer>> {
    public final int maxSize;
    /**
     * Keys in first-insertion order: put appends only keys not yet listed and evicts from the
     * head, and clear empties it along with the map.
     */
    public final LinkedList<CacheMarker> recentKeys = new LinkedList<>();

    public MTVodLruCacheMap() {
        super(999);
        this.maxSize = 999;
    }

    @Override
    public final void clear() {
        recentKeys.clear();
        super.clear();
    }

    @Override
    public final PairKey<VodPlayer, Integer> put(CacheMarker key, PairKey<VodPlayer, Integer> value) {
        PairKey<VodPlayer, Integer> put = null;
        recentKeys.size();
        Objects.toString(key);
        // Null keys or values are dropped and null is returned, instead of the
        // NullPointerException ConcurrentHashMap itself throws.
        if (key != null && value != null) {
            // The capacity check runs before the presence check, so at 999 tracked keys even
            // re-putting an existing key evicts the head; if that key was the head, it is re-added
            // as the newest.
            if (recentKeys.size() >= maxSize) {
                CacheMarker removed = recentKeys.removeFirst();
                PairKey<VodPlayer, Integer> removeValue = get(removed);
                super.remove(removed);
            }
            if (recentKeys.contains(key)) {
                PairKey<VodPlayer, Integer> existKey = get(key);
                Objects.toString(existKey);
                value.toString();
            } else {
                recentKeys.add(key);
            }
            put = super.put(key, value);
        }
        return put;
    }
}
