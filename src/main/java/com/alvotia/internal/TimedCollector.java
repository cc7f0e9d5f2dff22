package com.alvotia.internal;

import androidx.compose.ui.contentcapture.a_2;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Uses two timers. The first delivers the cached result if one exists, or a timeout failure
 * otherwise. The second runs the action built in createTask.
 */
public final class TimedCollector implements Collector<ResponseData> {
    public final ToggleState connectivity;
    public boolean active = true;
    public PrimaryResult cachedResult;
    public static final long firstTimeoutMs;

    static {
        // Defaults are 15 s for the first timer and 5 s for the second, held in milliseconds
        // (15000 and 5000). Both can be overridden through the timeout keys.
        TimeUnit lTu = TimeUnit.SECONDS;
        long lMs = lTu.toMillis((long) 15);
        firstTimeoutMs = lMs;
        lTu = TimeUnit.SECONDS;
        lMs = lTu.toMillis((long) 5);
        secondTimeoutMs = lMs;
        tagKey = ((String)LazyStrings.collectorTag.getValue());
        firstTimeoutKey = ((String)LazyStrings.firstTimeoutKey.getValue());
        secondTimeoutKey = ((String)LazyStrings.secondTimeoutKey.getValue());
    }

    public CancellationToken2 secondTask;
    public CancellationToken2 firstTask;
    public final Lazy name;
    public static final String firstTimeoutKey;
    public static final String secondTimeoutKey;
    public final ResultListener listener;
    public static final long secondTimeoutMs;
    public final EventFilter scheduler;
    public final LocationTracker listenerRegistry;

    public final CancellationToken2 createTask() {
        return new CancellationToken2(new a_2(this, 1));
    }

    public final SettingsReader config;

    /**
     * Runs when the first timer fires. Flags 2 leaves bit 1 clear, so buildResult keeps the cached
     * value. A missing value becomes a timeout failure tagged with tagKey.
     */
    public static final void deliverCached(TimedCollector pController,
                                           Function1 onResult) {
        PrimaryResult lCachedValue = pController.cachedResult;
        if (lCachedValue != null) {
            onResult.invoke(Results.box(buildResult(pController,
                                                 lCachedValue, 2)));
        } else {
            onResult.invoke(Results.box(ResultKt.createFailure(new CollectionException.CollectionTimeoutException(tagKey))));
        }
    }

    public final CancellationToken2 fetchTask(Function1<? super Result<? extends Payload2<ResponseData>>, Unit> onResult) {
        return new CancellationToken2(() -> deliverCached(this,
                                                          onResult));
    }

    public static final String tagKey;

    @Override
    public final String getName() {
        return ((String)(this.name).getValue());
    }

    /**
     * This only clears the flag. The next call to start sets it back to true.
     */
    public static final void deactivate(TimedCollector pController) {
        pController.active = false;
    }

    @Override
    public final void collect(RequestContext2 reqCtx, ResponseHandler2 fetchResponse) {
        (this.scheduler).execute(() -> start(this, fetchResponse, reqCtx));
    }

    /**
     * Runs on the scheduler. If connectivity is disabled, it fails at once and registers and
     * schedules nothing.
     */
    public static final void start(TimedCollector pController, Function1 fetchResponse, Function1 reqCtx) {
        if (!pController.connectivity.isEnabled()) {
            fetchResponse.invoke(Results.box(ResultKt.createFailure(new CollectionException.CollectionDisabledException(pController.getName()))));
            return;
        }
        pController.active = true;
        // The cached result is cleared before the listener is registered, so a value left from an
        // earlier run cannot be delivered by the new first timer.
        pController.cachedResult = null;
        pController.listenerRegistry.getCurrentLocation(new RequestCallback(pController,
                                                                     reqCtx,
                                                                     fetchResponse));
        pController.firstTask = pController.fetchTask(fetchResponse);
        long l3 = pController.config.getLong(TimedCollector.firstTimeoutKey,
                                             TimedCollector.firstTimeoutMs);
        // Both delays are read from config independently, so the second task may fire before the
        // first.
        pController.secondTask = pController.createTask();
        long l33 = pController.config.getLong(TimedCollector.secondTimeoutKey,
                                              TimedCollector.secondTimeoutMs);
        pController.scheduler.schedule(l3, pController.firstTask);
        pController.scheduler.schedule(l33, pController.secondTask);
    }

    public TimedCollector(SettingsReader pConfig, Logger2 pLogger2,
                          ResultListener pListener,
                          LocationTracker pListenerRegistry,
                          ToggleState pController) {
        super();
        this.config = pConfig;
        this.scheduler = pLogger2;
        this.listener = pListener;
        this.listenerRegistry = pListenerRegistry;
        this.connectivity = pController;
        this.name = LazyKt.lazy(ApiCallbackTask2.INSTANCE);
    }

    /**
     * Bit 1 of flags discards the given value, and a null value yields a result carrying only the
     * tag. Example: flags 2 keeps pCd, while flags 3 drops it.
     */
    public static NamedResult<ResponseData> buildResult(TimedCollector pController,
                                           PrimaryResult pCd, int flags) {
        if ((flags & 1) != 0) {
            pCd = null;
        }
        if (pCd != null) {
            return new NamedResult<>(tagKey, new ResponseData(pCd,
                                             null));
        }
        return new NamedResult<>(tagKey,
                            null);
    }
}
