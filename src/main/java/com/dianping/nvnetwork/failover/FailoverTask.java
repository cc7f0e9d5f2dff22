package com.dianping.nvnetwork.failover;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * One request through the tunnel with its timeout: the first of the tunnel's answer and the
 * timeout decides. A successful tunnel answer is delivered; a failed one, an error or the timeout
 * sends the request over HTTP and delivers that answer instead.
 */
public final class FailoverTask implements Observable.OnSubscribe<HttpResponse2> {
    static final long DEFAULT_TIMEOUT_MS = 15000;

    final FailoverService service;
    public final Request request;
    public volatile HttpResponse2 response;
    public volatile boolean timedOut;
    public volatile Subscriber<? super HttpResponse2> callback;
    public final HttpResponse2 fallbackResult;
    private boolean delivered;
    private Subscription tunnelCall;
    private Subscription timer;

    public FailoverTask(FailoverService service, Request request) {
        this.service = service;
        this.request = request;
        this.fallbackResult = new HttpResponse2.Builder().statusCode(-170).errorMessage("tunnel error").build();
    }

    @Override
    public void call(Subscriber<? super HttpResponse2> subscriber) {
        callback = subscriber;
        long timeout = request.getTimeout() > 0 ? request.getTimeout() : DEFAULT_TIMEOUT_MS;
        timer = Observable.timer(timeout, TimeUnit.MILLISECONDS).map(new TunnelTimeoutHandler(this)).subscribe();
        tunnelCall = service.tunnel.exec(request)
                .onErrorReturn(new TunnelResultMapper(this))
                .subscribe(result -> deliver(this, subscriber, (HttpResponse2) result));
    }

    /**
     * Delivers the tunnel's answer once: success as it is, anything else (null after a timeout)
     * through the HTTP fallback.
     */
    public static void deliver(FailoverTask task, Subscriber<? super HttpResponse2> subscriber, HttpResponse2 result) {
        synchronized (task) {
            if (task.delivered) {
                return;
            }
            task.delivered = true;
        }
        if (task.timer != null) {
            task.timer.unsubscribe();
        }
        if (result != null && result.isSuccess()) {
            subscriber.onNext(result);
            subscriber.onCompleted();
            return;
        }
        if (task.tunnelCall != null) {
            task.tunnelCall.unsubscribe();
        }
        task.service.http.exec(task.request).subscribe(subscriber);
    }
}
