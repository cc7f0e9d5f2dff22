package com.dianping.nvnetwork;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the network's answer on the task, where the cache-write step and the finish report read
 * it, with its time since the task began (on the clock of diffElapse), and passes it on.
 */
public final class ForkRouteAction implements Func1<HttpResponse2, Observable<HttpResponse2>> {
    public final NetworkRequestTask task;
    public final Request request;

    public ForkRouteAction(NetworkRequestTask task, Request request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public Observable<HttpResponse2> call(HttpResponse2 response) {
        task.response = response;
        task.elapsed = System.currentTimeMillis() - task.startTime;
        return Observable.just(response);
    }
}
