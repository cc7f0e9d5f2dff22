/*
 * Process-wide holder of the shared player cache: getInstance lazily creates the single manager
 * with double-checked locking on the class, and the volatile field makes the fully built instance
 * visible to other threads.
 */
package com.sankuai.meituan.player.vodlibrary.manager.share;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;

public final class ShareCacheManager {
    public static volatile ShareCacheManager instance;
    public final MTVodLruCacheMap cacheMap = new MTVodLruCacheMap();

    public static ShareCacheManager getInstance() {
        if (instance == null) {
            synchronized (ShareCacheManager.class) {
                if (instance == null) {
                    instance = new ShareCacheManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void refresh(final MTVodPlayer player, CacheKey key) {
        PairKey<VodPlayer, Integer> pairKey = cacheMap.get(key);
        // A key not in the cache ends the call at once.
        if (pairKey == null) {
            return;
        }
    }

}
