/*
 * Process-wide owner of one lazily created HttpProxyCache, reached through the holder-class
 * singleton returned by getInstance. The cache lives in a static volatile field. getCache creates
 * it on first use, peekCache reads it without creating it, and release shuts it down and clears
 * the field so the next getCache builds a fresh one. createProxy and evict both go through
 * getCache, so calling either after release recreates the cache.
 */
package com.meituan.android.mtplayer.video.proxy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class ProxyCacheManager {
    public static volatile HttpProxyCache cache;

    public static synchronized ProxyCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final synchronized HttpProxyCache getCache() {
        if (cache == null) {
            synchronized (ProxyCacheManager.class) {
                if (cache == null) {
                    cache = new HttpProxyCache();
                }
            }
        }
        return cache;
    }

    /**
     * @param cacheSource 缓存源
     */
    public final synchronized ProxyHandler createProxy(@NonNull CacheSource cacheSource, @NonNull String picBusiness,
                                          @NonNull String originalUrl) {
        HttpProxyCache httpProxyCache = getCache();
        return httpProxyCache != null ? httpProxyCache.createProxy(cacheSource, picBusiness, originalUrl) : null;
    }

    /**
     * 获取当前缓存
     */
    public final synchronized HttpProxyCache peekCache() {
        return cache;
    }

    /**
     * 慎用，请确保没有视频在播放，释放后再次使用会重新实例化。
     */
    @Deprecated
    public final synchronized void release() {
        if (cache != null) {
            cache.release();
            cache = null;
        }
    }

    /**
     * 清除url缓存
     */
    public final synchronized void evict(@NonNull String originalUrl) {
        // Empty or null URLs return before getCache runs, so they never cause the cache to be
        // created.
        if (!TextUtils.isEmpty(originalUrl)) {
            getCache().evict(originalUrl);
        }
    }

    public static final class SingletonHolder {
        public static final ProxyCacheManager INSTANCE = new ProxyCacheManager();
    }
}
