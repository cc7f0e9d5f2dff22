/*
 * Collects a named flag list asynchronously: collect hands a ResourcePositionCallback to the
 * executor. deliverResult is the static step that builds a FlagListEntry from the name and the
 * config's flags. Any error thrown while building it is wrapped as a failed result before reaching
 * the callback.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class DeferredInfoProvider implements Collector<FlagListResult> {
    public final FlagListSource config;
    public final EventFilter executor;
    public final Lazy lazyName;

    public DeferredInfoProvider(FlagListSource config, Logger2 logger2) {
        this.config = config;
        this.executor = logger2;
        // The name supplier runs on the first getName call, not at construction.
        this.lazyName = LazyKt.lazy(FlagListNameSupplier.INSTANCE);
    }

    public static final void deliverResult(Function1 callback, DeferredInfoProvider deferredInfoProvider) {
        Object result;
        try {
            result = new FlagListEntry(deferredInfoProvider.getName(), deferredInfoProvider.config.getFlags());
        } catch (Throwable th) {
            // Errors reach the caller through the same callback as a failed Result instead of
            // propagating out of the executor task.
            result = ResultKt.createFailure(th);
        }
        callback.invoke(Results.box(result));
    }

    @Override
    public final void collect(RequestContext2 requestContext, ResponseHandler2 handler) {
        this.executor.execute(new ResourcePositionCallback(handler, this));
    }

    @Override
    public final String getName() {
        return (String) this.lazyName.getValue();
    }
}
