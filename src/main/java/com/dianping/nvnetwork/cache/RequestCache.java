package com.dianping.nvnetwork.cache;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

import rx.Observable;

/**
 * Responses cached by request: the cached response of a request, and storing one.
 */
public interface RequestCache {
    Observable<HttpResponse2> exec(Request request);

    boolean put(Request request, HttpResponse2 response);
}
