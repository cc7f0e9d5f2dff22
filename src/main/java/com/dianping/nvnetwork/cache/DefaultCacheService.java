package com.dianping.nvnetwork.cache;

import android.content.Context;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

import java.util.HashMap;
/**
 * The response cache in the app's database "nvnetwork_cache". An entry serves a request while it
 * is fresh for the request's cache type (normal and service: 5 minutes, hourly: an hour, daily: a
 * day, force: always); a stale entry is a miss and is removed.
 */
public final class DefaultCacheService extends AbstractRequestCache implements CacheService {
    static final long NORMAL_MS = 5 * 60 * 1000L;
    static final long HOUR_MS = 60 * 60 * 1000L;
    static final long DAY_MS = 24 * HOUR_MS;

    public DefaultCacheService(Context context) {
        super(new CacheStore(context, "nvnetwork_cache"));
    }

    static long freshFor(CacheType type) {
        switch (type) {
            case HOURLY:
                return HOUR_MS;
            case DAILY:
                return DAY_MS;
            case FORCE:
                return Long.MAX_VALUE;
            case NORMAL:
            case SERVICE:
                return NORMAL_MS;
            default:
                return 0;
        }
    }

    @Override
    public HttpResponse2 toResponse(Request request, CacheEntry entry) {
        HttpResponse2.Builder builder = new HttpResponse2.Builder().cache(true);
        if (entry == null) {
            return builder.statusCode(-1).errorMessage("cache miss").build();
        }
        long age = System.currentTimeMillis() - entry.time;
        if (age < 0 || age > freshFor(request.cacheType())) {
            return builder.statusCode(-1).errorMessage("cache expired").build();
        }
        HashMap headers = jsonToMap(entry.headers);
        return builder.statusCode(200).result(entry.data).headers(headers).build();
    }

    @Override
    public void handleCacheMiss(Request request) {
        evictEntry(request);
    }

    @Override
    public void handleCacheResponse(Request request, HttpResponse2 response) {
        put(request, response);
    }

    @Override
    public void handleCacheRequest(Request request) {
        evictEntry(request);
    }
}
