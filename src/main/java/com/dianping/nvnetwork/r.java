package com.dianping.nvnetwork;

import com.dianping.nvnetwork.cache.CacheService;

/**
 * The network service the app's calls go through: executing a request as an observable, with a
 * callback or blocking, cancelling it, and the response cache.
 */
public interface r extends SyncRequestClient {
    void exec(Request request, NetworkCallback callback);

    CacheService cacheService();
}
