package com.dianping.nvnetwork.cache;

/**
 * The response cache of a network service.
 */
public interface CacheService extends CacheExecutor {
}
