package com.meituan.android.knb.protocol.prefetch;

/**
 * The data prefetch module of a page.
 */
public interface PrefetchModuleApi {

    /**
     * Starts the prefetch of the page's data for url; only the first call takes effect.
     */
    void startPrefetch(String url);

    void destroy();
}
