package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

public final class Presenter implements Collector<TimeRange> {

    public final SettingsReader store;
    public final EventFilter scheduler;
    public final Dispatcher dispatcher;
    public final Lazy lazyId;
    public CancellationToken2 scheduledTask;

    public Presenter(SettingsReader store, Logger2 scheduler, Dispatcher dispatcher) {
        this.store = store;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
        this.lazyId = LazyKt.lazy(IdSupplier.INSTANCE);
    }

    @Override
    public final String getName() {
        return (String) lazyId.getValue();
    }

    @Override
    public final void collect(RequestContext2 request, ResponseHandler2 onResult) {
        scheduler.execute(new BankCardFrameCallback(this, onResult));
    }

    public static final void scheduleRequest(final Presenter presenter, final Function1 onResult) {
        presenter.dispatcher.register(new ResultHandler(presenter, onResult));
        presenter.scheduledTask = presenter.createTask(onResult);

        long delayMs = presenter.store.getLong(prefKey, timeoutMillis);
        presenter.scheduler.schedule(delayMs, presenter.scheduledTask);
    }

    public final CancellationToken2 createTask(Function1<? super Result<? extends Payload2<TimeRange>>, Unit> onResult) {
        return new CancellationToken2(new SwitchedTaskRunnable(onResult, this, 0));
    }

    public static final void resolveResult(Function1 onResult, Presenter presenter) {
        CollectionException.CollectionTimeoutException exception = new CollectionException.CollectionTimeoutException(presenter.getName());
        onResult.invoke(Results.box(kotlin.ResultKt.createFailure(exception)));
    }

    public static final String prefKey = (String) LazyStrings.prefKey.getValue();
    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(15);
}
