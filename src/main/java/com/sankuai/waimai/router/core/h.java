package com.sankuai.waimai.router.core;

/**
 * Interceptor: either hands the request on with callback.a() or ends it with onComplete.
 */
public interface h {
    void a(i request, f callback);
}
