package com.alvotia.internal

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.CancellationToken

import java.util.concurrent.TimeUnit

import kotlin.text.Regex

// Detects which Google Play Services APIs are usable and reads the advertising and app set identifiers.
internal class DeviceIdProvider(
    private val context: Context,
    private val logger: Logger3
) {

    /**
     * Computed once per instance on first read. The class check runs first so
     * GoogleApiAvailability is never touched when absent, and any exception gives false instead of
     * propagating.
     */
    val hasPlayServices: Boolean by lazy {
        LogTags.forName(DeviceIdProvider::class.java.name)

        runCatching {
            if (!isClassPresent(GOOGLE_API_AVAILABILITY)) {
                DebugLog.isEnabled()
                return@lazy false
            }

            val status = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(context)

            // Only SUCCESS counts as available. Any other status, such as SERVICE_UPDATING, is
            // cached as false, and with it every capability below, for the life of this instance.
            if (status == ConnectionResult.SUCCESS) {
                true
            } else {
                if (DebugLog.isEnabled()) {
                    val statusName = describePlayServicesError(status)
                    """GooglePlayServices access error. 
                        |Google Play Services is available returned error code: 
                        |$status ($statusName)""".trimMargin()
                }
                false
            }
        }.getOrElse { _ ->
            DebugLog.isEnabled()
            false
        }
    }

    /**
     * Each capability needs Play Services and its own class on the classpath. The &&
     * short-circuits, so no class lookup happens when Play Services is unavailable.
     */
    private val hasAdvertisingIdClient: Boolean by lazy {
        hasPlayServices && isClassPresent(ADVERTISING_ID_CLIENT)
    }

    private val hasAppSetIdClient: Boolean by lazy {
        hasPlayServices && isClassPresent(APP_SET_ID_CLIENT)
    }

    val hasFusedLocationClient: Boolean by lazy {
        hasPlayServices && isClassPresent(FUSED_LOCATION_CLIENT)
    }

    /**
     * Requires the getCurrentLocation(int, CancellationToken) overload, found by reflection.
     */
    val hasCurrentLocationApi: Boolean by lazy {
        hasFusedLocationClient && hasCurrentLocationMethod(
            Integer.TYPE,
            CancellationToken::class.java
        )
    }

    /**
     * All three caches share the 10,000 ms timeout.
     */
    private val advertisingIdCache = TimedCache<String>(logger, TIMEOUT_MILLIS)
    private val limitAdTrackingCache = TimedCache<Boolean>(logger, TIMEOUT_MILLIS)
    private val errorCodeCache = TimedCache<Int>(logger, TIMEOUT_MILLIS)

    // Hands the app set ID to the callback, or null when it cannot be obtained
    fun fetchAppSetId(callback: (String?) -> Unit) {
        // Without the app set client the callback still runs, synchronously and with null.
        if (this.hasAppSetIdClient) {
            // Throws when SdkContext has not been set; it does not fall back to the constructor
            // context.
            val sdkContext = SdkContext.context
                ?: throw NullPointerException("Using SDK context before initialization")
            val appSetIdInfo = AppSet.getClient(sdkContext).appSetIdInfo
            val onSuccess: (AppSetIdInfo) -> Unit = { info -> callback(info.id) }
            // A failure reaches the callback as null, so the error itself is not passed on.
            appSetIdInfo.addOnSuccessListener { info ->
                deliverResult(onSuccess, info)
            }.addOnFailureListener { error ->
                deliverFailure(callback, error)
            }
        } else {
            callback.invoke(null)
        }
    }

    // Refreshes the cached ad tracking flag when it has gone stale
    @Synchronized
    fun getCachedAdTrackingLimited(): Boolean? {
        if (limitAdTrackingCache.isStale()) {
            limitAdTrackingCache.update(getAdTrackingLimited())
        }
        return limitAdTrackingCache.value
    }

    /**
     * Null when the client is missing, the model is excluded, or the lookup throws.
     * AdvertisingIdClient.getAdvertisingIdInfo blocks, so this must not run on the main thread.
     */
    fun getAdvertisingId(): String? =
        if (this.hasAdvertisingIdClient && !isExcludedDeviceForAdvertisingId()) {
            runCatching {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            }.getOrElse { error ->
                if (DebugLog.isEnabled()) {
                    """GooglePlayServices access error: 
                        |Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo(): 
                        |${error.message}""".trimMargin()
                }
                null
            }
        } else null

    private fun getAdTrackingLimited(): Boolean? =
        if (this.hasAdvertisingIdClient && !isExcludedDeviceForAdvertisingId()) {
            runCatching {
                !AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
            }.getOrElse { error ->
                if (DebugLog.isEnabled()) {
                    """GooglePlayServices access error: 
                        |Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo(): 
                        |${error.message}""".trimMargin()
                }
                null
            }
        } else null

    /**
     * The whole model must match. "Nexus 5X" and "nexus 5x" match, "Nexus 5" and "Nexus 5X 2" do
     * not. A null model counts as not excluded.
     */
    private fun isExcludedDeviceForAdvertisingId(): Boolean =
        SystemInfo.model?.matches(Regex("[Nn]exus.*5[xX]")) == true

    companion object {
        /**
         * 10 seconds, i.e. 10,000 ms.
         */
        val TIMEOUT_MILLIS: Long = TimeUnit.SECONDS.toMillis(10L)

        private const val GOOGLE_API_AVAILABILITY = "com.google.android.gms.common.GoogleApiAvailability"
        private const val ADVERTISING_ID_CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient"
        private const val APP_SET_ID_CLIENT = "com.google.android.gms.appset.AppSetIdClient"
        private const val FUSED_LOCATION_CLIENT = "com.google.android.gms.location.FusedLocationProviderClient"

        /**
         * Checks if a method with the given parameter types exists on the
         * FusedLocationProviderClient class. It first verifies that the class and method
         * names are not blank to prevent errors during reflection.
         *
         * @param parameters The parameter types of the method to check for.
         * @return `true` if the class is present and the method exists, `false` otherwise.
         */
        private fun hasCurrentLocationMethod(vararg parameters: Class<*>): Boolean {
            // Ensure the provided class and method names are not blank to prevent errors.
            if (isNotBlankName(FUSED_LOCATION_CLIENT) &&
                isNotBlankName("getCurrentLocation")
            ) {
                try {
                    FusedLocationProviderClient::class.java.getMethod("getCurrentLocation", *parameters)
                    return true
                } catch (ignore: ClassNotFoundException) {
                    // The class is not on the classpath, so the method cannot exist.
                } catch (ignore: NoSuchMethodException) {
                    // The class is present, but the specific method is not available.
                }
            }

            // Return false if checks fail or the method is not found.
            return false
        }

        /**
         * Checks if a class with a given fully qualified name is loadable.
         * It first verifies that the provided class name is not blank to prevent errors
         * during reflection.
         *
         * @param className The fully qualified name of the class to check.
         * @return `true` if the class is present and loadable, `false` otherwise.
         */
        fun isClassPresent(className: String): Boolean {
            // Ensure the provided class name is not blank before attempting to load it.
            if (isNotBlankName(className)) {
                try {
                    // Class.forName also initializes the class, so its static initialization runs
                    // on the first check.
                    Class.forName(className)
                    return true
                } catch (ignore: ClassNotFoundException) {
                    // The class is not on the classpath.
                }
            }
            // Return false if the class name is blank or the class is not found.
            return false
        }

        /**
         * A name of only whitespace, such as "  ", counts as blank.
         */
        private fun isNotBlankName(className: String): Boolean =
            className.trim().isNotEmpty()

        private fun <T> deliverResult(callback: (T) -> Unit, value: T) = callback.invoke(value)

        /**
         * The exception is dropped; on failure the callback only ever sees null.
         */
        private fun <T> deliverFailure(callback: (T?) -> Unit, e: Exception) = callback.invoke(null)

        /**
         * Names are only for log text. Any other code, including SUCCESS, gives "Unknown Code".
         */
        private fun describePlayServicesError(status: Int): String = when (status) {
            ConnectionResult.SERVICE_MISSING -> "Service Missing"
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "Service Version Update Required"
            ConnectionResult.SERVICE_DISABLED -> "Service Disabled"
            ConnectionResult.SERVICE_INVALID -> "Service Invalid"
            ConnectionResult.SERVICE_UPDATING -> "Service Updating"
            else -> "Unknown Code"
        }
    }
}
