/*
 * Adapts a certificate owner and a scheduler into a named collector of error information.
 * Collection is not done inline: each collect call queues a loader task on the scheduler with this
 * source and the caller's handler. The static helper asks the owner to fetch certificates and
 * reports back through a result handler that wraps the callback.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

public final class ConnectableSource implements Collector<ErrorInfo> {
    public final KeyAttestor owner;
    public final EventFilter scheduler;
    public final Lazy lazyName;

    @Override
    public final String getName() {
        return (String) this.lazyName.getValue();
    }

    public ConnectableSource(KeyAttestor certificateProvider, Logger2 logger2) {
        this.owner = certificateProvider;
        this.scheduler = logger2;
        // The name is built by the supplier on the first getName call and the same value is
        // returned afterwards.
        this.lazyName = LazyKt.lazy(SecondaryKeySupplier.INSTANCE);
    }

    @Override
    public final void collect(RequestContext2 request2, ResponseHandler2 handler2) {
        this.scheduler.execute(new CommonListLoader(this, handler2));
    }

    public static final void connectAndReport(ConnectableSource source, Function1 callback) {
        try {
            // Any Throwable from the fetch call is caught and wrapped into a failure value that is
            // not kept, so this method never throws to its caller.
            source.owner.fetchCertificates(new ListFetchResultHandler(source, callback));
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        } catch (Throwable failure) {
            kotlin.ResultKt.createFailure(failure);
        }
    }
}
