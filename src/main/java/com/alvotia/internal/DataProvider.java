/*
 * Collector that reads the current link properties from a NetworkMonitor on the dispatcher and
 * reports them to a callback under a lazily computed name. collect queues an ApiResponseTask that
 * holds the callback and this provider, and the task's run calls computeAndDeliver.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class DataProvider implements Collector<DataModel> {
    public final NetworkMonitor source;
    public final EventFilter dispatcher;
    public final Lazy lazyName;

    public DataProvider(NetworkMonitor networkApi,
                        Logger2 dispatcher) {
        this.source = networkApi;
        this.dispatcher = dispatcher;
        this.lazyName = LazyKt.lazy(NameProvider.INSTANCE);
    }

    @Override
    public String getName() {
        return (String) this.lazyName.getValue();
    }

    @Override
    public void collect(RequestContext2 request, ResponseHandler2 callback) {
        this.dispatcher.execute(new ApiResponseTask(callback, this));
    }

    /**
     * Any Throwable from reading the link properties or the name becomes a failure Result instead
     * of propagating, so the callback is invoked once on either path. A throw from inside the
     * callback is not caught here.
     */
    public static final void computeAndDeliver(
            Function1 callback,
            DataProvider dataProvider) {
        Object result;
        try {
            DataModel model = dataProvider.source.currentLinkProperties();
            result = new NamedResult(dataProvider.getName(), model);

        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        callback.invoke(Results.box(result));
    }
}
