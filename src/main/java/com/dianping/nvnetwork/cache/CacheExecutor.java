package com.dianping.nvnetwork.cache;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

import rx.Observable;

/**
 * The cache's part in executing a request: the cached response (a response marked as from the
 * cache, unsuccessful on a miss), and what to do after a miss, a network response to keep, or a
 * forced request whose network answer failed.
 */
public interface CacheExecutor {
    Observable<HttpResponse2> exec(Request request);

    void handleCacheMiss(Request request);

    void handleCacheResponse(Request request, HttpResponse2 response);

    void handleCacheRequest(Request request);
}
