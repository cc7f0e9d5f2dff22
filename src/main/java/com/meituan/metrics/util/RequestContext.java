package com.meituan.metrics.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that travel with the request being made on this thread.
 */
public final class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private final Map<String, Object> data = new HashMap<>();

    private RequestContext() {
    }

    /** Starts a new context for this thread. */
    public static RequestContext create() {
        RequestContext context = new RequestContext();
        CURRENT.set(context);
        return context;
    }

    /** This thread's context, or null. */
    public static RequestContext get() {
        return CURRENT.get();
    }

    public Map<String, Object> getData() {
        return data;
    }
}
