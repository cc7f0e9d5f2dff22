/*
 * Rate-limits a refresh event. start sets Retry and posts a step that adds the controller's
 * listener to ListenerRegistry.listeners. Each listener call goes through triggerRefresh and
 * scheduleRefresh, which posts a HomeResponseMapper for this controller via postIfEnabled.
 * refreshIfDue posts an Event2 with ProviderType.None at most once per interval, measured with
 * SystemClock.elapsedRealtime against the time stored under LAST_REFRESH_KEY. stop posts a step
 * that removes the listener and then finishes the stop.
 */
package com.alvotia.internal;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PollingStateController implements ConfigContract {
    /**
     * Default interval of 10 seconds (10000 ms), used when the preferences hold no value under
     * REFRESH_INTERVAL_KEY.
     */
    public static final long REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    public static final String REFRESH_INTERVAL_KEY = (String) LazyStrings.refreshIntervalKey.getValue();
    public static final String LAST_REFRESH_KEY = (String) LazyStrings.lastRefreshKey.getValue();
    public final EventFilter scope;
    public final EventBus eventBus;
    public final Preferences preferences;
    public final Logger3 logger;
    public Status2 state = Status2.Timeout.INSTANCE;
    /**
     * One listener instance is created per controller, so the remove in unregisterThen removes the
     * same object that was added.
     */
    public final ListenerRegistry.Listener listener = () -> triggerRefresh(this);

    public PollingStateController(Logger2 scheduler, EventBus eventBus, Preferences preferences, Logger3 logger) {
        this.scope = scheduler;
        this.eventBus = eventBus;
        this.preferences = preferences;
        this.logger = logger;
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
        ConditionalTaskRunner.postIfEnabled(this, () -> registerListener(this));
    }

    @Override
    public final void activate() {
        this.state = Status2.Success.INSTANCE;
    }

    @Override
    public final void stop(Function0<Unit> onStopped) {
        ConditionalTaskRunner.postIfEnabled(this, () -> unregisterThen(this, onStopped));
    }

    public static final void triggerRefresh(PollingStateController controller) {
        controller.scheduleRefresh();
    }

    public final void scheduleRefresh() {
        ConditionalTaskRunner.postIfEnabled(this, new HomeResponseMapper(this));
    }

    public static final void refreshIfDue(PollingStateController controller) {
        controller.logger.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long interval = controller.preferences.getLong(REFRESH_INTERVAL_KEY, REFRESH_INTERVAL_MS);
        Long l = KeyValueStore.getLong(LAST_REFRESH_KEY);
        long longValue = l != null ? l.longValue() : 0L;
        // With last = 5000, interval = 10000 and now = 12000, the gap of 7000 skips the refresh,
        // while now = 15000 refreshes. A missing or zero timestamp always refreshes, and so does a
        // current time earlier than the stored one.
        if (longValue > 0 && elapsedRealtime >= longValue && elapsedRealtime - longValue < interval) {
            return;
        }
        // The new time is stored before the event is posted, so the next call within the interval
        // is skipped.
        KeyValueStore.put(LAST_REFRESH_KEY, Long.valueOf(elapsedRealtime));
        controller.eventBus.post(new Event2(ProviderType.None.INSTANCE), false);
    }

    public static final void registerListener(PollingStateController controller) {
        ListenerRegistry.listeners.add(controller.listener);
    }

    public static final void unregisterThen(PollingStateController controller, Function0 onStopped) {
        ListenerRegistry.listeners.remove(controller.listener);
        ConfigContract.LifecycleDefaults.finishStop(controller, onStopped);
    }
}
