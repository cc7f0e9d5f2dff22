/*
 * Adapts an HttpDnsAction to an Rx OnSubscribe. On subscription it runs the action on the calling
 * thread, then emits one empty string and completes.
 */
package com.dianping.nvlbservice;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public final class HttpDnsOnSubscribe implements Observable.OnSubscribe {
    public final HttpDnsTask.HttpDnsAction runnable;

    public HttpDnsOnSubscribe(HttpDnsTask.HttpDnsAction action) {
        runnable = action;
    }

    @Override
    public final void call(Object subscriber) {
        final Observer observer = (Subscriber) subscriber;
        runnable.run();
        observer.onNext("");
        observer.onCompleted();
    }
}
