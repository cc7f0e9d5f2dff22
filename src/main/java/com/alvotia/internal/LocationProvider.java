/*
 * Gets a one-off current device location from Google's fused location client while following the
 * ConfigContract lifecycle. start sets Retry, and activate sets Success and creates the fused
 * client if the lazily computed enabled flag is true. stop posts a TabStatisticsTask, and
 * stopLocation cancels any pending request before the contract's finishStop. tryRequestLocation
 * checks the flag, the client, support for the current-location API and the permission before
 * posting a RunnableTask. fetchCurrentLocation attaches success, failure and cancel listeners,
 * each built from the provider and the LocationCallback.
 */
package com.alvotia.internal;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LocationProvider implements ConfigContract {
    public final Context context;
    public final SettingsReader settings;
    public final EventFilter stateStore;
    public final ErrorReporter errorReporter;
    public final DeviceIdProvider featureFlags;
    public final PermissionChecker2 permissionChecker;
    public final LocationInfoCollector callbackHelper;
    public Status2 state;
    public final LocationMapper historyBuffer;
    /**
     * FeatureEnabledCheck computes this once, on first use. activate, tryRequestLocation and
     * stopLocation all read the cached result.
     */
    public final Lazy enabled;
    /**
     * Stays null until activate runs with the feature enabled. tryRequestLocation posts nothing
     * while it is null.
     */
    public FusedLocationProviderClient fusedClient;
    /**
     * Replaced on every fetch, so stopLocation cancels only the most recent request.
     */
    public CancellationTokenSource cancellationSource;
    public static final String logTag = (String) LazyStrings.locationProviderTag.getValue();

    public LocationProvider(Context context, SettingsReader settings, Logger2 logger, ErrorReporter errorReporter, DeviceIdProvider featureFlags, PermissionChecker2 permissionChecker, LocationInfoCollector collector) {
        this.context = context;
        this.settings = settings;
        this.stateStore = logger;
        this.errorReporter = errorReporter;
        this.featureFlags = featureFlags;
        this.permissionChecker = permissionChecker;
        this.callbackHelper = collector;
        // Starts in Timeout. activate moves it to Success and start to Retry.
        this.state = Status2.Timeout.INSTANCE;
        this.historyBuffer = new LocationMapper(permissionChecker);
        this.enabled = LazyKt.lazy(new FeatureEnabledCheck(this));
    }

    public static final void postOverlay(LocationProvider provider, LocationCallback listener) {
        ConditionalTaskRunner.postIfEnabled(provider, new OverlayTask(listener));
    }

    @Override
    public final EventFilter getScheduler() {
        return this.stateStore;
    }

    @Override
    public final Status2 getState() {
        return this.state;
    }

    @Override
    public final void setState(Status2 newState) {
        this.state = newState;
    }

    @Override
    public final void start() {
        this.state = Status2.Retry.INSTANCE;
    }

    @Override
    public final void activate() {
        this.state = Status2.Success.INSTANCE;
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            this.fusedClient = LocationServices.getFusedLocationProviderClient(this.context);
        }
    }

    @Override
    public final void stop(Function0<kotlin.Unit> onStopped) {
        // Stopping is deferred: a TabStatisticsTask carrying this provider and onStopped is posted
        // instead of running inline.
        ConditionalTaskRunner.postIfEnabled(this, new TabStatisticsTask(this, onStopped, 1));
    }

    public final boolean tryRequestLocation(LocationCallback callback) {
        // All four conditions must hold. Otherwise false is returned and the callback is never
        // called. When they hold, the result is whatever postIfEnabled returns.
        if (((Boolean) this.enabled.getValue()).booleanValue() && this.fusedClient != null && this.featureFlags.getHasCurrentLocationApi() && this.permissionChecker.hasPermission()) {
            return ConditionalTaskRunner.postIfEnabled(this, new RunnableTask(this, callback, 1));
        }
        return false;
    }

    public static final void stopLocation(LocationProvider provider, Function0 onStopped) {
        // Cancels only when a request has been made, but stopping finishes either way.
        if (((Boolean) provider.enabled.getValue()).booleanValue() && provider.cancellationSource != null) {
            provider.cancellationSource.cancel();
        }
        ConfigContract.LifecycleDefaults.finishStop(provider, onStopped);
    }

    public static final void fetchCurrentLocation(LocationProvider provider, LocationCallback listener) {
        // The new source is stored on the provider before the request starts, so a later
        // stopLocation can cancel this very request.
        CancellationTokenSource source = provider.cancellationSource = new CancellationTokenSource();
        FusedLocationProviderClient fusedLocationProviderClient = provider.fusedClient;
        // fusedClient is read without a null check, so this must run only after activate has
        // created it; tryRequestLocation checks that. Priority 100 is the fused client's
        // high-accuracy priority.
        Task<Location> token = fusedLocationProviderClient.getCurrentLocation(100, source.getToken());
        LocationResultHandler resultHandler = new LocationResultHandler(provider, listener);
        // Success goes through LocationResultHandler, failure through SearchReportListener and
        // cancellation through VariableResolver, each built from the same provider and listener.
        token.addOnSuccessListener(given0 -> invokeCallback(resultHandler, given0))
                .addOnFailureListener(new SearchReportListener(provider, listener))
                .addOnCanceledListener(new VariableResolver(provider, listener));
    }

    /**
     * Calls a one-argument Kotlin function and discards its result.
     */
    public static final void invokeCallback(Function1 l1, Object obj) {
        l1.invoke(obj);
    }

    public static final void onLocationFailed(LocationProvider provider, LocationCallback listener, Exception exc) {
        // Failure handling is posted instead of run inline: reportFailure reports exc with the
        // flag false and then gives the listener a null result.
        ConditionalTaskRunner.postIfEnabled(provider, () -> reportFailure(provider, exc, listener));
    }

    public static final void reportFailure(LocationProvider provider, Exception exc, LocationCallback listener) {
        provider.errorReporter.reportError(exc, false);
        // After a failure the listener receives null, the same value that completeWithNull
        // delivers.
        listener.onResult(null);
    }

    public static final void completeWithNull(LocationCallback listener) {
        listener.onResult(null);
    }
}
