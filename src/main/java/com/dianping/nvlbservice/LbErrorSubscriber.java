/*
 * A subscriber that ignores items and completion and only logs the stack trace of any error it
 * receives.
 */
package com.dianping.nvlbservice;

import rx.Subscriber;

public final class LbErrorSubscriber extends Subscriber<Object> {

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        NvlbUtils.logStackTrace("LBManagerService", throwable);
    }

    @Override
    public final void onNext(Object obj) {
    }
}
