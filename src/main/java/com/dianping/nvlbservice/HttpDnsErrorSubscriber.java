/*
 * Rx subscriber that ignores emitted items and completion, and only logs the stack trace of an
 * error under the HttpDnsService tag.
 */
package com.dianping.nvlbservice;

import rx.Subscriber;

public final class HttpDnsErrorSubscriber extends Subscriber<Object> {
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        NvlbUtils.logStackTrace("HttpDnsService", throwable);
    }

    @Override
    public final void onNext(Object t) {
    }
}
