package com.dianping.nvnetwork;

import rx.Observable;
import rx.functions.Func1;

/**
 * The step after the cache lookup: a hit is the answer; a miss (or a stale entry) sends the
 * request on through the fork router.
 */
public final class CacheRouteAction implements Func1<HttpResponse2, Observable<HttpResponse2>> {
    public final NetworkRequestTask task;
    public final Request request;

    public CacheRouteAction(NetworkRequestTask task, Request request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public Observable<HttpResponse2> call(HttpResponse2 cached) {
        if (cached != null && cached.isSuccess()) {
            return Observable.just(cached);
        }
        return task.forkExecutor.exec(request).flatMap(new ForkRouteAction(task, request));
    }
}
