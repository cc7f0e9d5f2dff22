package com.dianping.nvnetwork.http;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

import rx.Observable;

/**
 * Executes a request; the observable gives its one response.
 */
public interface HttpExecutor {
    Observable<HttpResponse2> exec(Request request);
}
