package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

/**
 * Collects a keystore result and fails with a timeout error if none arrives in time.
 */
public final class TaskScheduler implements Collector<KeystoreResult> {
    public static final String TIMEOUT_KEY = ((String) LazyStrings.taskTimeoutKey.getValue());
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
    public CancellationToken2 job;
    public final KeystoreKeyManager executor;
    public final Preferences store;
    public final EventFilter jobScheduler;
    public final Lazy nameLazy;

    public TaskScheduler(KeystoreKeyManager keyManager, Preferences preferences, Logger2 logger) {
        this.executor = keyManager;
        this.store = preferences;
        this.jobScheduler = logger;
        this.nameLazy = LazyKt.lazy(TaskSchedulerNameProvider.INSTANCE);
    }

    @Override // com.alvotia.internal.Collector
    public final String getName() {
        return (String) this.nameLazy.getValue();
    }

    @Override // com.alvotia.internal.Collector
    public final void collect(RequestContext2 context, ResponseHandler2 handler) {
        // Start runs on the logger's executor.
        this.jobScheduler.execute(() -> start(this, handler));
    }

    public static final void start(TaskScheduler scheduler, Function1 callback) {
        scheduler.executor.fetch(new KeyResultCallback(scheduler, callback));
        // job always holds the token of the latest start; an earlier one is overwritten.
        scheduler.job = scheduler.createTimeout(callback);
        // A value stored under TIMEOUT_KEY overrides the 15 000 ms default.
        long timeout = scheduler.store.getLong(TIMEOUT_KEY, TIMEOUT_MILLIS);
        scheduler.jobScheduler.schedule(timeout, scheduler.job);
    }

    public final CancellationToken2 createTimeout(Function1<? super Result<? extends CollectionResult<KeystoreResult>>, kotlin.Unit> callback) {
        return new CancellationToken2(new com.google.android.datatransport.runtime.scheduling.jobscheduling.d(callback, this, 1));
    }

    public static final void failWithTimeout(Function1 callback, TaskScheduler scheduler) {
        // Reports a failed Result wrapping CollectionException.CollectionTimeoutException, named after this collector.
        callback.invoke(Results.box(kotlin.ResultKt.createFailure(new CollectionException.CollectionTimeoutException(scheduler.getName()))));
    }
}
