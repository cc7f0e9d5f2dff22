package com.alvotia.internal;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * Keeps a cached location no older than one day, refreshing it when the controller is stopped.
 */
public final class LocationRefreshController implements ConfigContract {
    public final LocationCache cache;
    public final LocationRequester requester;
    public final SettingsReader settings;
    public final EventFilter stateStore;
    public final Logger3 clock;
    public final EventBus eventBus;
    public final List<LocationSource> providers;
    public Status2 state;
    public boolean refreshing;
    public final EventSubscription<NameFilter> observer;
    public static final long refreshIntervalMillis = TimeUnit.DAYS.toMillis(1L);
    public static final String refreshTag = (String) ConfigStrings.refreshTag.getValue();
    public static final String eventTag = (String) ConfigStrings.eventTag.getValue();

    public LocationRefreshController(LocationCache cache, LocationRequester requester, SettingsReader settingsreader, Logger2 logger2, Logger3 logger3, EventBus eventbus, List list) {
        this.cache = cache;
        this.requester = requester;
        this.settings = settingsreader;
        this.stateStore = logger2;
        this.clock = logger3;
        this.eventBus = eventbus;
        this.providers = list;
        this.state = Status2.Timeout.INSTANCE;
        // The observer is registered on the event bus only in activate.
        this.observer = new EventSubscription<>(refreshTag, this.getScheduler(), new RefreshEventHandler(this));
    }

    @Override
    public final void start() {
        state = Status2.Retry.INSTANCE;

        // The staleness check is posted through postIfEnabled, not run inline.
        Runnable runnable = () -> refreshIfStale(this);
        ConditionalTaskRunner.postIfEnabled(this, runnable);
    }

    @Override
    public final void activate() {
        state = Status2.Success.INSTANCE;

        eventBus.subscribe(NameFilter.class, observer);
        // The submitted event carries the one-day interval, 86400000 ms.
        BackgroundTaskManager.submitEvent(new NamedItem(eventTag, refreshIntervalMillis, null));
    }

    @Override
    public final void stop(Function0<kotlin.Unit> onStopped) {
        ConfigContract.LifecycleDefaults.finishStop(this, onStopped);
    }

    @Override
    public final Status2 getState() {
        return state;
    }

    @Override
    public final EventFilter getScheduler() {
        return stateStore;
    }

    @Override
    public final void setState(Status2 newState) {
        state = newState;
    }

    public static final void refreshIfStale(LocationRefreshController controller) {
        CachedLocation cachedLocation = LocationCache.getCached();
        boolean cacheExpired = true;
        if (cachedLocation != null) {
            long now = SystemClock.elapsedRealtime();
            long cachedAt = cachedLocation.timestamp;
            // The cache is fresh only if it is under a day old and cachedAt is not ahead of now.
            // For example, now 90000000 with cachedAt 1000000 is 89000000 ms old, so it has
            // expired.
            if (now - cachedAt < refreshIntervalMillis && now >= cachedAt) {
                cacheExpired = false;
            }
        }
        // The refreshing flag blocks a second request while one is already set.
        if (cacheExpired && !controller.refreshing) {
            controller.refreshing = true;
            LocationRequester locationRequester = controller.requester;
            CachedLocation currentCache = LocationCache.getCached();

            RefreshSuccessCallback locationCallback = new RefreshSuccessCallback(controller, null);
            ResultCallback resultCallback = new ResultCallback(controller, null);

            locationRequester.request(currentCache, locationCallback, resultCallback);
        }
    }
}
