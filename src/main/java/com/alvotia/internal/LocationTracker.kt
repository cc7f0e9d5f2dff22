package com.alvotia.internal

import android.location.Location
import android.location.LocationManager
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * LocationTracker manages GPS and network location updates and caches the best last known location.
 * It handles provider selection and the checks that decide whether a new location is kept.
 */
internal class LocationTracker(
    private val settings: SettingsReader,
    private val scheduler: EventFilter,
    val logger: EventBus,
    private val errorHandler: ErrorReporter,
    private val accuracyChecker: LocationProvider,
    private val clock: Logger3,
    private val locationProvider: LocationUpdater,
    private val systemLocationManager: Logger3,
    private val locationMapper: LocationMapper,
    private val permissionChecker: FeatureFlags
) : ConfigContract, ToggleableComponent {

    // Active status, state and listener references
    var isStarted: Boolean = isEnabled()
    private var state: Status2 = Status2.Timeout

    override fun getScheduler(): EventFilter = scheduler
    override fun getState(): Status2 = state
    override fun setState(state: Status2) {
        this.state = state
    }
    override fun isActive(): Boolean = isStarted
    override fun setActive(active: Boolean) {
        isStarted = active
    }
    private val updateListener = LocationRequest(this)
    private val requestCallback = LocationCallback(this)

    // Pending callback for one-shot location requests
    var pendingCallback: ((Result<PrimaryResult>) -> Unit)? = null
    var successCount = 0

    /** Checks whether location tracking is enabled for the storage key */
    override fun isEnabled(): Boolean = permissionChecker.isEnabled(Companion.storageKey)

    fun onSettingsChanged(newSettings: SettingsReader) {
        ToggleableComponent.ToggleHelper.registerListener(this)
    }

    /** Starts location updates (cache first, then continuous update) */
    override fun start() {
        state = Status2.Retry
        ConditionalTaskRunner.postIfEnabled(this) {
            // The cache is refreshed before the listener is added, so a failing registration still
            // leaves a fresh last-known fix stored.
            cacheBestLocation()
            try {
                locationProvider.addListener(updateListener)
            } catch (t: Throwable) {
                errorHandler.reportError(t, false)
            }
        }
    }

    override fun activate() {
        state = Status2.Success
    }

    override fun stop(onShutdown: () -> Unit) {
        ConditionalTaskRunner.postIfEnabled(this) {
            // The listener is removed only when started, but the super shutdown always runs once
            // the block is posted.
            if (isStarted) {
                try {
                    locationProvider.removeListener(updateListener)
                } catch (t: Throwable) {
                    errorHandler.reportError(t, false)
                }
            }
            ConfigContract.LifecycleDefaults.finishStop(this@LocationTracker, onShutdown)
        }
    }

    /** Requests a location through the accuracy checker */
    private fun requestLocationUpdates(): Boolean {
        // Any throwable becomes false, so fetchCurrentLocation falls back to per-provider
        // requests.
        return try {
            accuracyChecker.tryRequestLocation(requestCallback)
        } catch (t: Throwable) {
            errorHandler.reportError(t, false)
            false
        }
    }

    private fun requestProviderUpdates(provider: String): Boolean {
        return try {
            val success = locationProvider.requestSingleUpdate(provider, requestCallback)
            if (success) successCount++
            success
        } catch (t: Throwable) {
            errorHandler.reportError(t, false)
            false
        }
    }

    /** Delivers the current location, or a failure when the tracker cannot run */
    fun getCurrentLocation(onResult: ((Result<PrimaryResult>) -> Unit)) {
        // postIfEnabled returns false when the block is not posted. The caller then gets
        // UnavailableException at once instead of waiting.
        if (!ConditionalTaskRunner.postIfEnabled(this) { fetchCurrentLocation(onResult) }) {
            onResult(Result.failure(CollectionException.UnavailableException(Companion.storageKey)))
        }
    }

    /** Retrieves cached location if valid, otherwise requests new GPS/network location */
    private fun fetchCurrentLocation(onResult: ((Result<PrimaryResult>) -> Unit)) {
        // allowRecent = false selects the request timeout (default 10 s) rather than the maximum
        // age.
        val config = createRequestParams(
            allowRecent = false,
            autoShutdownOnSuccess = false
        )
        val cached = getCachedLocation()
        // A valid cached fix is answered directly without touching pendingCallback or starting any
        // request.
        if (cached != null && LocationValidator.isValid(cached, config)) {
            onResult(Result.success(cached))
        } else {
            // The callback is stored before any request starts, so a reply through requestCallback
            // has a target.
            pendingCallback = onResult
            // The count is reset per fetch. The accuracy checker path counts as one, and each
            // accepted provider adds one, so GPS plus network reach 2.
            successCount = 0
            if (requestLocationUpdates()) {
                successCount++
            } else {
                // GPS requests are off unless configured, while network requests default to on.
                val useGps = settings.getBoolean(Companion.gpsEnabledFlag, false)
                val useNetwork = settings.getBoolean(Companion.networkEnabledFlag, DEFAULT_USE_NETWORK)
                val gpsSuccess = if (useGps) requestProviderUpdates(LocationManager.GPS_PROVIDER) else false
                val networkSuccess = if (useNetwork) requestProviderUpdates(LocationManager.NETWORK_PROVIDER) else false
                // The failure is delivered immediately and the state is cleared only when no
                // provider accepted the request.
                if (!gpsSuccess && !networkSuccess) {
                    onResult(Result.failure(CollectionException.ErrorObtainingException(Companion.storageKey)))
                    pendingCallback = null
                    successCount = 0
                }
            }
        }
    }

    /** Fetches GPS and Network locations and caches the most accurate one */
    fun cacheBestLocation(): Boolean {
        // best stays null if anything throws, so nothing is cached and false is returned.
        var best: PrimaryResult? = null
        try {
            val gpsLocation = if (locationProvider.isProviderAvailable(LocationManager.GPS_PROVIDER)) {
                try {
                    val lastKnownLocation =
                        locationProvider.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    val extras = locationProvider.infoCollector.collect(lastKnownLocation)
                    if (lastKnownLocation != null) {
                        locationProvider.locationMapper.map(lastKnownLocation to extras)
                    } else null
                } catch (t: Throwable) {
                    // A provider failure is reported and turns into null, so the other provider
                    // can still supply the best fix.
                    locationProvider.errorReporter.reportError(t, false)
                    null
                }
            } else null
            val networkLocation = if (locationProvider.isProviderAvailable(LocationManager.NETWORK_PROVIDER)) {
                try {
                    val lastKnownLocation =
                        locationProvider.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    val extras = locationProvider.infoCollector.collect(lastKnownLocation)
                    if (lastKnownLocation != null) {
                        locationProvider.locationMapper.map(lastKnownLocation to extras)
                    } else null
                } catch (t: Throwable) {
                    locationProvider.errorReporter.reportError(t, false)
                    null
                }
            } else null
            val config = createRequestParams(
                allowRecent = false,
                autoShutdownOnSuccess = true
            )
            val gpsIsValid = gpsLocation != null && LocationValidator.isValid(gpsLocation, config)
            val networkIsValid = networkLocation != null && LocationValidator.isValid(networkLocation, config)
            // Neither valid gives null. If both are valid, the smaller accuracy radius wins and a
            // tie goes to network, so GPS at 12 m beats network at 30 m. If only one is valid,
            // that one is used.
            best = if (!gpsIsValid && !networkIsValid) null
            else if (gpsIsValid && networkIsValid) {
                if (gpsLocation!!.accuracy < networkLocation!!.accuracy) gpsLocation else networkLocation
            } else if (!gpsIsValid) networkLocation
            else gpsLocation
        } catch (t: Throwable) {
            errorHandler.reportError(t, false)
        }

        // Only a non-null result is stored, so a failed read leaves the earlier cached entry in
        // place.
        return best?.let {
            cacheLocation(Companion.storageKey, it)
            true
        } ?: false
    }

    /** Reads the cached location from storage */
    fun getCachedLocation(): PrimaryResult? {
        return KeyValueStore.get(
            deserializer = CachedLocationReader,
            storageKey = Companion.storageKey
        )
    }

    /** Caches the provided location */
    fun cacheLocation(key: String, location: PrimaryResult) {
        KeyValueStore.put(key, location, ResultMapper)
    }

    override fun onActivated() {
        ConditionalTaskRunner.postIfEnabled(this) {
            // The listener is re-added on activation only if tracking is started.
            if (isStarted) {
                cacheBestLocation()
                try {
                    locationProvider.addListener(updateListener)
                } catch (t: Throwable) {
                    errorHandler.reportError(t, false)
                }
            }
        }
    }

    override fun onDeactivated() {
        ConditionalTaskRunner.postIfEnabled(this) {
            try {
                locationProvider.removeListener(updateListener)
            } catch (t: Throwable) {
                errorHandler.reportError(t, false)
            }
        }
    }

    /**
     * Prepares RequestParams used to control one-shot location requests
     */
    private fun createRequestParams(
        allowRecent: Boolean,
        autoShutdownOnSuccess: Boolean
    ): RequestParams {
        // Both branches use the same timeout. The flag only decides whether results must pass
        // isLocationAccurate (at most 200 m) or NoOpCheck.
        return if (settings.getBoolean(Companion.cacheEnabledFlag, false)) {
            val defaultTimeout = if (allowRecent) {
                // Defaults are 3 minutes for the maximum age and 10 s for the request timeout.
                settings.getLong(Companion.maxAgeKey, Companion.maxLocationAgeMillis)
            } else {
                settings.getLong(Companion.timeoutKey, Companion.requestTimeoutMillis)
            }
            RequestParams(
                filter = RecentEventFilter(this, defaultTimeout),
                oneShotRequest = ActivityGate(autoShutdownOnSuccess, this),
                evaluator = ::isLocationAccurate
            )
        } else {
            val defaultTimeout = if (allowRecent) {
                settings.getLong(Companion.maxAgeKey, Companion.maxLocationAgeMillis)
            } else {
                settings.getLong(Companion.timeoutKey, Companion.requestTimeoutMillis)
            }
            RequestParams(
                filter = RecentEventFilter(this, defaultTimeout),
                oneShotRequest = ActivityGate(autoShutdownOnSuccess, this),
                evaluator = NoOpCheck
            )
        }
    }

    /**
     * Reads entries written by cacheLocation through ResultMapper back into a PrimaryResult.
     */
    private object CachedLocationReader : (JSONObject) -> PrimaryResult {
        override fun invoke(outer: JSONObject): PrimaryResult {
            return PrimaryParser.parse(json = outer)
        }
    }

    fun shouldUpdateLocation(
        inputPlaceholder: PrimaryResult?,
        cached: PrimaryResult?
    ): Pair<Boolean, ProviderType?> {
        // A missing new location never triggers an update.
        if (inputPlaceholder == null) return false to null
        val isBetaEnabled = settings.getBoolean(Companion.distanceCheckFlag, true)
        val timerCheckThreshold = settings.getLong(Companion.minDistanceKey, Companion.retryIntervalMillis)
        // With no cached fix the delta is the full input time, but providerChanged is then false,
        // so this branch cannot fire.
        val timeDelta = inputPlaceholder.time - (cached?.time ?: 0L)
        val providerChanged = cached != null && inputPlaceholder.provider != cached.provider
        // A provider switch forces an update once the threshold (default 10 s) has passed. For
        // example, cached network at 1,000 ms and new GPS at 12,000 ms gives a delta of 11,000,
        // which passes and is tagged Tertiary.
        return if (isBetaEnabled && providerChanged && timeDelta >= timerCheckThreshold) {
            true to ProviderType.Tertiary
        } else {
            if (settings.getBoolean(Companion.strictAccuracyFlag, true)) {
                // Kept unless the previous location has the same provider and lies within 100 meters
                var movedFar = true
                if (cached != null && cached.provider == inputPlaceholder.provider) {
                    // distanceBetween writes the distance to results[0]. The extra slots receive
                    // the initial and final bearings.
                    val results = FloatArray(3)
                    Location.distanceBetween(
                        inputPlaceholder.latitude,
                        inputPlaceholder.longitude,
                        cached.latitude,
                        cached.longitude,
                        results
                    )
                    // Exactly 100 m counts as not moved, and so does a NaN distance, because NaN >
                    // 100 is false.
                    if (!(results[0] > 100.0f)) {
                        movedFar = false
                    }
                }
                movedFar to ProviderType.Recent
            } else {
                false to null
            }
        }
    }

    /** Utility method for checking accuracy of location */
    private fun isLocationAccurate(
        result: PrimaryResult
    ): Boolean {
        // The boundary is inclusive, so 200.0 m passes and 200.5 m fails.
        return result.accuracy <= maxAccuracyMeters
    }

    private companion object {
        const val DEFAULT_USE_NETWORK = true
        /**
         * The same key names the stored cache entry, the enabled check and reported errors.
         */
        private val storageKey = LazyStrings.locationStorageKey.value
        private val requestTimeoutMillis = TimeUnit.SECONDS.toMillis(10)
        private val maxLocationAgeMillis = TimeUnit.MINUTES.toMillis(3)
        private val retryIntervalMillis = TimeUnit.SECONDS.toMillis(10)
        private val maxAccuracyMeters = 200f
        private val gpsEnabledFlag = LazyStrings.gpsRequestEnabledKey.value
        private val networkEnabledFlag = LazyStrings.networkRequestEnabledKey.value
        private val cacheEnabledFlag = LazyStrings.accuracyCheckEnabledKey.value
        private val strictAccuracyFlag = LazyStrings.distanceCheckEnabledKey.value
        private val timeoutKey = LazyStrings.requestTimeoutKey.value
        private val maxAgeKey = LazyStrings.requestMaxAgeKey.value
        private val distanceCheckFlag = LazyStrings.providerChangeEnabledKey.value
        private val minDistanceKey = LazyStrings.providerChangeIntervalKey.value
    }

}
