/*
 * Serves a cached value to fetch callers and, when nothing is cached, queues the callback, posts a
 * request event and arms a timeout. start sets Retry, and activate sets Success and subscribes the
 * session and config subscriptions on the event bus. stop unsubscribes both, then posts the
 * finishing step. fetchConfig posts fetchOrQueue through ConditionalTaskRunner.postIfEnabled, and
 * fails the callback with SdkStoppedException when that post returns false. pendingCallbacks is
 * shared by fetchOrQueue, which adds to it, and by flushPendingCallbacks, which fails every queued
 * callback with a timeout and empties it.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfigFetchController implements ConfigContract {
    public static final String SESSION_CACHE_KEY = (String) LazyStrings.sessionCacheKey.getValue();
    public static final String CONFIG_CACHE_KEY = (String) LazyStrings.configCacheKey.getValue();
    public static final String REQUEST_KEY = (String) LazyStrings.requestKey.getValue();
    public static final String SESSION_KEY = (String) LazyStrings.sessionKey.getValue();
    public static final String TOKEN_KEY = (String) LazyStrings.tokenKey.getValue();
    public static final String TIMEOUT_KEY = (String) LazyStrings.timeoutKey.getValue();
    /**
     * Default wait of 20 seconds (20000 ms), used when the preferences hold no value under
     * TIMEOUT_KEY.
     */
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20);
    /**
     * Each queued fetch creates a new task and stores it here, replacing the reference to the
     * previous one.
     */
    public CancellationToken2 timeoutTask;
    public final EventFilter scope;
    public final EventBus eventBus;
    public final RemoteConfig2 config;
    public final Logger3 logger;
    public final Preferences clock;
    public final ToggleState sessionChecker;
    /**
     * Stays Timeout until start moves it to Retry and activate moves it to Success.
     */
    public Status2 state = Status2.Timeout.INSTANCE;
    /**
     * Raw list of Function1 callbacks waiting for a value. flushPendingCallbacks fails each one,
     * then clears the list.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public final EventSubscription<ConfigSnapshot> configSubscription;
    public final EventSubscription<SessionSnapshot> sessionSubscription;

    public ConfigFetchController(Logger2 scheduler, EventBus eventBus, RemoteConfig2 remoteConfig, Logger3 logger, Preferences clock, ToggleState sessionChecker) {
        this.scope = scheduler;
        this.eventBus = eventBus;
        this.config = remoteConfig;
        this.logger = logger;
        this.clock = clock;
        this.sessionChecker = sessionChecker;
        // Both subscriptions are built once and kept in fields, so stop passes the same instances
        // to unsubscribe that activate passed to subscribe.
        this.configSubscription = new EventSubscription<>(CONFIG_CACHE_KEY, getScheduler(), new CacheLoader(this));
        this.sessionSubscription = new EventSubscription<>(SESSION_CACHE_KEY, getScheduler(), new ConfigCacheLoader(this));
    }

    @Override
    public final EventFilter getScheduler() {
        return this.scope;
    }

    @Override
    public final Status2 getState() {
        return this.state;
    }

    @Override
    public final void setState(Status2 status) {
        this.state = status;
    }

    @Override
    public final void start() {
        this.state = Status2.Retry.INSTANCE;
    }

    @Override
    public final void activate() {
        this.state = Status2.Success.INSTANCE;
        this.eventBus.subscribe(SessionSnapshot.class, this.sessionSubscription);
        this.eventBus.subscribe(ConfigSnapshot.class, this.configSubscription);
    }

    @Override
    public final void stop(Function0<Unit> onStopped) {
        this.eventBus.unsubscribe(SessionSnapshot.class, this.sessionSubscription);
        this.eventBus.unsubscribe(ConfigSnapshot.class, this.configSubscription);
        // Unsubscribing happens at once. The remaining stop work runs only if postIfEnabled
        // accepts the adapter.
        ConditionalTaskRunner.postIfEnabled(this, new ApiCallbackAdapter(this, onStopped));
    }

    public final void fetchConfig(Function1<? super Result<CachedValue>, Unit> callback) {
        // A rejected post means the callback would never run, so it gets an SdkStoppedException
        // failure right away.
        if (!ConditionalTaskRunner.postIfEnabled(this, () -> fetchOrQueue(this, callback))) {
            ((Function1) callback).invoke(Results.box(ResultKt.createFailure(new CollectionException.SdkStoppedException(REQUEST_KEY))));
        }
    }

    /**
     * The checks run in this order: a disabled session fails the callback, a cached value
     * completes it, and otherwise it is queued.
     */
    public static final void fetchOrQueue(ConfigFetchController controller, Function1 callback) {
        if (!controller.sessionChecker.isEnabled()) {
            callback.invoke(Results.box(ResultKt.createFailure(new CollectionException.CollectionDisabledException(REQUEST_KEY))));
            return;
        }
        CachedValueType valueType = CachedValueType.INSTANCE;
        // The store is read twice, once to test for null and once to pass the value on.
        if ((CachedValue) KeyValueStore.get(valueType, REQUEST_KEY) != null) {
            callback.invoke(Results.box((CachedValue) KeyValueStore.get(valueType, REQUEST_KEY)));
            return;
        }
        controller.pendingCallbacks.add(callback);
        controller.eventBus.post(new Event2(ProviderType.Cached.INSTANCE), false);
        controller.timeoutTask = controller.createTimeoutTask();
        // The delay is read from preferences on each call. With no stored value it is TIMEOUT_MS,
        // so the timeout fires after 20000 ms.
        controller.scope.schedule(controller.clock.getLong(TIMEOUT_KEY, TIMEOUT_MS), controller.timeoutTask);
    }

    public final CancellationToken2 createTimeoutTask() {
        return new CancellationToken2(() -> flushPendingCallbacks(this));
    }

    public static final void flushPendingCallbacks(ConfigFetchController controller) {
        // Every waiting callback receives a CollectionTimeoutException failure, and the list is
        // cleared only after the loop.
        for (Function1 callback : (ArrayList<Function1>) controller.pendingCallbacks) {
            callback.invoke(Results.box(ResultKt.createFailure(new CollectionException.CollectionTimeoutException(REQUEST_KEY))));
        }
        controller.pendingCallbacks.clear();
    }

    public static final void unregisterThen(ConfigFetchController controller, Function0 onStopped) {
        ConfigContract.LifecycleDefaults.finishStop(controller, onStopped);
    }
}
