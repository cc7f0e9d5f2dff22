/*
 * Emits one HttpResponse2 with status code -150 to the subscriber, so a request with no available
 * tunnel still yields a response object.
 */
package com.dianping.nvnetwork.shark;

import com.dianping.nvnetwork.HttpResponse2;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public final class UnavailableResponseEmitter implements Observable.OnSubscribe {
    @Override
    public final void call(Object o) {
        Observer<? super HttpResponse2> observer = (Subscriber) o;
        final HttpResponse2.Builder builder = new HttpResponse2.Builder();
        builder.statusCode(-150);
        observer.onNext(builder.build());
    }
}
