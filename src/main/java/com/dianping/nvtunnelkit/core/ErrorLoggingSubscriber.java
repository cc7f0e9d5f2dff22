/*
 * A subscriber that ignores values and completion and passes any error to the tunnel logger, so
 * fire-and-forget subscriptions still record their failures.
 */
package com.dianping.nvtunnelkit.core;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.Subscriber;

public class ErrorLoggingSubscriber<T> extends Subscriber<T>
{
    @Override
    public final void onCompleted() {
    }
    
    @Override
    public final void onError(final Throwable t) {
        TunnelLogger.logThrowableDefault(t);
    }
    
    @Override
    public void onNext(final T t) {
    }
}
