/*
 * Lifecycle component that, when activated, subscribes two event handlers to the event bus and
 * submits two NamedItem jobs that carry intervals. One interval is read from settings and the
 * other is a fixed day. State is Timeout after construction, Retry after start and Success after
 * activate; setState can replace it at any point, and stop defers to LifecycleDefaults. The
 * listeners map is keyed by the two job keys.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfigManager2 implements ConfigContract {
    public static final String SESSION_KEY = (String) LazyStrings.refreshIntervalKey.getValue();
    /**
     * Eight hours, passed to storage.getLong as the default interval for the first job when
     * SESSION_KEY holds no stored value.
     */
    public static final long SESSION_TIMEOUT_MS = TimeUnit.HOURS.toMillis(8);
    public static final long DAILY_INTERVAL_MS = TimeUnit.DAYS.toMillis(1L);
    public static final String BASE_KEY = (String) LazyStrings.subscriptionKey.getValue();
    public static final String CONFIG_KEY_HOURLY = (String) LazyStrings.hourlyTaskKey.getValue();
    public static final String CONFIG_KEY_DAILY = (String) LazyStrings.dailyTaskKey.getValue();

    public final SettingsReader storage;
    public final EventFilter dispatcher;
    public final EventBus eventBus;
    public Status2 state;
    public final EventSubscription<NameFilter> hourlyStore;
    public final EventSubscription<ConfigSnapshot> dailyStore;
    public final Map<String, List<Function1<String, Unit>>> listeners;

    public ConfigManager2(
            SettingsReader storage,
            Logger2 dispatcher,
            EventBus eventBus) {
        this.storage = storage;
        this.dispatcher = dispatcher;
        this.eventBus = eventBus;
        // State stays Timeout until start, activate or setState replaces it.
        this.state = Status2.Timeout.INSTANCE;

        // Each job key gets its own new ArrayList rather than a shared one, so listeners added
        // under one key are not seen under the other.
        Map listenersMap = kotlin.collections.f0.l(
                TuplesKt.to(CONFIG_KEY_HOURLY, new ArrayList()),
                TuplesKt.to(CONFIG_KEY_DAILY, new ArrayList()));
        this.listeners = listenersMap;

        String baseKey = BASE_KEY;
        // Both subscriptions use the same base key and the dispatcher as their scheduler and
        // differ only in their handler. They are created here but are only subscribed to the event
        // bus in activate.
        this.hourlyStore = new EventSubscription(baseKey, getScheduler(), new HourlyConfigHandler(this));
        this.dailyStore = new EventSubscription(baseKey, getScheduler(), new ListenerFlushAction(this));
    }

    @Override
    public void start() {
        this.state = Status2.Retry.INSTANCE;
    }

    @Override
    public void activate() {
        this.state = Status2.Success.INSTANCE;

        // Subscribing here rather than in the constructor means no NameFilter or ConfigSnapshot
        // event reaches the handlers before activation.
        this.eventBus.subscribe(NameFilter.class, this.hourlyStore);
        this.eventBus.subscribe(ConfigSnapshot.class, this.dailyStore);

        // Example: with nothing stored under SESSION_KEY, the interval is 28,800,000 ms (8 hours);
        // a stored value replaces it.
        long hourlyInterval = this.storage.getLong(SESSION_KEY, SESSION_TIMEOUT_MS);
        String hourlyKey = CONFIG_KEY_HOURLY;
        BackgroundTaskManager manager = BackgroundTaskManager.INSTANCE;
        manager.submitEvent(new NamedItem(hourlyKey, hourlyInterval, null));

        long dailyInterval = DAILY_INTERVAL_MS;
        String dailyKey = CONFIG_KEY_DAILY;
        // The second job always uses the fixed 86,400,000 ms interval; settings cannot override
        // it.
        manager.submitEvent(new NamedItem(dailyKey, dailyInterval, null));
    }

    @Override
    public void stop(Function0<Unit> callback) {
        LifecycleDefaults.finishStop(this, callback);
    }

    @Override
    public Status2 getState() {
        return this.state;
    }

    @Override
    public EventFilter getScheduler() {
        return this.dispatcher;
    }

    @Override
    public void setState(Status2 value) {
        this.state = value;
    }
}
