package com.alvotia.internal;

import com.facetec.sdk.r6;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-timer collector. It registers a callback for samples and schedules a fallback task after
 * a timeout of 15 s (15000 ms), unless timeoutKey overrides it.
 */
public final class ListCollector implements Collector<List<? extends SignalSample>> {
    public CancellationToken2 task;
    public static final String fallbackKey;

    @Override
    public final String getName() {
        return ((String)(this.name).getValue());
    }

    @Override
    public final void collect(RequestContext2 reqCtx,
                              ResponseHandler2 fetchResponse) {
        (this.scheduler).execute(new FieldResolverTask(this, fetchResponse));
    }

    static {
        timeoutMs = TimeUnit.SECONDS.toMillis(15);
        timeoutKey = (String)(LazyStrings.listTimeoutKey.getValue());
        fallbackKey = (String)(LazyStrings.listFallbackKey.getValue());
        tag = LazyStrings.listTag.getValue();
    }

    public final ListenerHolder collector;

    public static final long timeoutMs;

    /**
     * Runs on the scheduler. If connectivity is disabled, it fails immediately and neither
     * registers a callback nor schedules the task.
     */
    public static final void fetch(ListCollector pController,
                                   Function1 handleResponse) {
        if (!pController.connectivity.isEnabled()) {
            handleResponse.invoke(Results.box(ResultKt.createFailure(new CollectionException.CollectionDisabledException(pController.getName()))));
            return;
        }
        pController.collector.register(new RequestCallback2(pController, handleResponse));
        // The task is kept in a field after scheduling, and each call replaces the previous one.
        pController.task = pController.fetchTask(handleResponse);
        long lDelay = pController.config.getLong(timeoutKey,
                                                 timeoutMs);
        pController.scheduler.schedule(lDelay, pController.task);
    }

    public final EventFilter scheduler;

    public final SettingsReader config;

    public final CancellationToken2 fetchTask(Function1<? super Result<? extends Payload1<List<SignalSample>>>, Unit> handleResponse) {
        return new CancellationToken2(new r6(handleResponse, 1));
    }

    public final ToggleState connectivity;

    public static final String timeoutKey;
    public final Lazy name;

    public ListCollector(SettingsReader pConfig, Logger2 pLogger2,
                         ListenerHolder pCollector, ToggleState pController) {
        super();
        this.config = pConfig;
        this.scheduler = pLogger2;
        this.collector = pCollector;
        this.connectivity = pController;
        this.name = LazyKt.lazy(EmptyHolderThree.INSTANCE);
    }

    public static final String tag;

    /**
     * Reports a timeout failure tagged with tag to the given handler.
     */
    public static final void reportError(Function1 pHandleResponse) {
        pHandleResponse.invoke(Results.box(ResultKt.createFailure(new CollectionException.CollectionTimeoutException(tag))));
    }
}
