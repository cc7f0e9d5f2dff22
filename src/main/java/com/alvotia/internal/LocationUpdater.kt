package com.alvotia.internal

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager

import androidx.core.view.s

import java.util.concurrent.TimeUnit

/**
 * Requests single and passive location updates.
 *
 * @param context Used to access [LocationManager].
 * @param permissionChecker Checked before a location provider is used.
 * @param settings Supplies the passive update interval and distance.
 */
internal class LocationUpdater(
    context: Context,
    eventFilter: Logger2,
    val errorReporter: ErrorReporter,
    private val permissionChecker: PermissionChecker2,
    private val settings: SettingsReader,
    val infoCollector: LocationInfoCollector
) : ConfigContract {
    companion object {
        /**
         * Default minimum interval between passive updates.
         */
        private val DEFAULT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)

        /**
         * Settings key for the passive update interval in milliseconds.
         */
        val INTERVAL_CONFIG_KEY = LazyStrings.intervalKey.value

        /**
         * Settings key for the passive update distance in meters.
         */
        val DISTANCE_CONFIG_KEY = LazyStrings.distanceKey.value

        /**
         * The step postBanner posts: no file shows which listener change it makes, so it throws.
         */
        @JvmStatic
        fun apply(updater: LocationUpdater, request: LocationRequest): Unit =
            throw IllegalStateException("LocationUpdater.apply: no file shows the step postBanner posts")

        /**
         * The step postBridge posts: no file shows which listener change it makes, so it throws.
         */
        @JvmStatic
        fun cache(updater: LocationUpdater, request: LocationRequest): Unit =
            throw IllegalStateException("LocationUpdater.cache: no file shows the step postBridge posts")
    }

    val eventFilter: EventFilter = eventFilter

    override fun getScheduler(): EventFilter = eventFilter

    private val executor = ExecutorFactory.create(eventFilter)

    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Starts as Timeout. start() moves it to Retry and complete() to Success.
     */
    var status: Status2 = Status2.Timeout

    override fun getState(): Status2 = status
    override fun setState(state: Status2) {
        status = state
    }

    val locationMapper = LocationMapper(permissionChecker)

    /**
     * Passive updates stay registered while this set is non-empty. The first add registers them
     * and emptying the set removes them.
     */
    @JvmField
    val listeners = mutableSetOf<LocationListenerCallback>()
    /**
     * One shared listener backs every passive registration, so removeUpdates with it clears all of
     * them.
     */
    private val locationListener = LocationListener(this)

    val isLocationEnabled: Boolean
        get() = when {
            // On P and later the system location switch decides. Earlier versions need a usable
            // GPS or network provider, which also depends on permissions.
            SdkVersion.isAtLeast(SdkVersion.CURRENT, android.os.Build.VERSION_CODES.P, 0, 2) -> locationManager.isLocationEnabled
            isProviderAvailable(LocationManager.GPS_PROVIDER)
                    || isProviderAvailable(LocationManager.NETWORK_PROVIDER) -> true

            else -> false
        }

    /**
     * Sets the status to [Status2.Retry] and posts the start task.
     */
    override fun start() {
        status = Status2.Retry

        ConditionalTaskRunner.postIfEnabled(this, SearchStatsCallback(this))
    }

    /**
     * Sets the status to [Status2.Success].
     */
    override fun activate() {
        status = Status2.Success
    }

    fun postBridge(locationRequest: LocationRequest) {
        ConditionalTaskRunner.postIfEnabled(this, BridgeCallback(this, locationRequest))
    }

    fun postBanner(locationRequest: LocationRequest) {
        ConditionalTaskRunner.postIfEnabled(this, BannerStyleCallback(this, locationRequest))
    }

    /**
     * Exposes a test hook to clear the mock GPS provider.
     */
    fun removeTestProvider() {
        locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
    }

    /**
     * Exposes a test hook to add a mock GPS provider.
     */
    fun addTestProvider() {
        // Declares no network, satellite, cell or cost needs, with altitude, speed and bearing
        // support, low power and fine accuracy.
        locationManager.addTestProvider(
            LocationManager.GPS_PROVIDER,
            false,
            false,
            false,
            false,
            true,
            true,
            true,
            Criteria.POWER_LOW,
            Criteria.ACCURACY_FINE
        )
    }

    /**
     * Issues a single-location request for the provided [provider] when support and permissions are available.
     */
    fun requestSingleUpdate(provider: String, callback: LocationCallback): Boolean {
        // Returns false without registering anything, so the callback never fires.
        if (!isProviderAvailable(provider))
            return false

        val listener = SingleUpdateCallback(this, callback)

        // Older versions fall back to requestSingleUpdate bound to the event filter's looper.
        if (SdkVersion.isAtLeast(SdkVersion.CURRENT, android.os.Build.VERSION_CODES.R, 0, 2))
            s.b(
                locationManager,
                provider,
                executor,
                LocationConsumer(listener)
            )
        else
            locationManager.requestSingleUpdate(
                provider,
                { location ->
                    deliverLocation(listener, location)
                },
                eventFilter.handler.looper
            )

        // True only means a request was issued, not that a location arrived.
        return true
    }

    override fun stop(callback: () -> Unit) {
        ConditionalTaskRunner.postIfEnabled(this) { resetListeners(callback) }
    }

    private fun resetListeners(callback: () -> Unit) {
        listeners.clear()

        // Without coarse permission the passive registration is left untouched. The listener set
        // is still cleared.
        if (permissionChecker.hasCoarsePermission())
            locationManager.removeUpdates(locationListener)

        ConfigContract.LifecycleDefaults.finishStop(this, callback)
    }

    fun removeListener(listener: LocationListenerCallback) {
        listeners.remove(listener)

        // Passive updates stop only once the last listener leaves.
        if (listeners.isEmpty() && permissionChecker.hasCoarsePermission())
            locationManager.removeUpdates(locationListener)
    }

    fun addListener(listener: LocationListenerCallback) {
        // Only the first listener registers passive updates. Without coarse permission nothing is
        // registered, but the listener is still added.
        if (listeners.isEmpty() && isProviderAvailable(LocationManager.PASSIVE_PROVIDER)) {
            // Defaults to five minutes, 300000 ms, when the setting is absent.
            val interval = settings
                .getLong(
                    INTERVAL_CONFIG_KEY,
                    DEFAULT_INTERVAL_MS
                )

            // Read from the config JSON, defaulting to 200 meters, and narrowed to Float for the
            // location API.
            val distance = settings
                .configSnapshot
                .get()
                .optDouble(
                    DISTANCE_CONFIG_KEY,
                    200.0
                )
                .toFloat()

            locationManager
                .requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER,
                    interval,
                    distance,
                    locationListener,
                    eventFilter.handler.looper
                )
        }

        listeners.add(listener)
    }

    /**
     * Re-applies the current interval and distance to an active passive registration. It does
     * nothing with no listeners or no coarse permission.
     */
    fun refreshPassive() {
        if (listeners.isNotEmpty() && isProviderAvailable(LocationManager.PASSIVE_PROVIDER))
            if (isProviderAvailable(LocationManager.PASSIVE_PROVIDER)) {
                val interval = settings
                    .getLong(
                        INTERVAL_CONFIG_KEY,
                        DEFAULT_INTERVAL_MS
                    )

                val distance = settings
                    .configSnapshot
                    .get()
                    .optDouble(
                        DISTANCE_CONFIG_KEY,
                        200.0
                    )
                    .toFloat()

                // Requesting again with the same listener replaces its earlier passive request
                // rather than adding a second one.
                locationManager
                    .requestLocationUpdates(
                        LocationManager.PASSIVE_PROVIDER,
                        interval,
                        distance,
                        locationListener,
                        eventFilter.handler.looper
                    )
            }
    }

    private fun deliverLocation(
        callback: (Location) -> Unit,
        location: Location,
    ) = callback(location)

    fun notifyLocation(
        callback: (Location) -> Unit,
        location: Location,
    ) = callback(location)

    /**
     * Passive needs only coarse permission and no enabled check. GPS needs coarse permission and
     * the provider enabled. Any other provider needs fine permission and the provider enabled.
     */
    fun isProviderAvailable(provider: String): Boolean = when (provider) {
        LocationManager.PASSIVE_PROVIDER -> permissionChecker.hasCoarsePermission()
        LocationManager.GPS_PROVIDER -> permissionChecker.hasCoarsePermission()
                && locationManager.isProviderEnabled(provider)

        else -> permissionChecker.hasFinePermission()
                && locationManager.isProviderEnabled(provider)
    }
}
