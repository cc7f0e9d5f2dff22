package com.dianping.nvnetwork.cache;

/**
 * How a request's response is cached: not at all, normally (until it expires), for an hour, for a
 * day, by the service's own rules, or read from the cache first whatever its age.
 */
public enum CacheType {
    DISABLED,
    NORMAL,
    HOURLY,
    DAILY,
    SERVICE,
    FORCE
}
