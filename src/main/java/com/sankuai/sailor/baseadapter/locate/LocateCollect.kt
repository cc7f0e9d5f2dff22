/*
 * Gathers diagnostic data on how fresh cached locations and cached city/district values are, and
 * reports it. All of it goes into the single shared `event`. `recordLastKnownLocation` stores the
 * last known fixes from `MtLocationCache` and from the system `LocationManager`.
 * `updateLocationDistances` then measures a fresh fix against those stored fixes.
 * `cacheCoreParams` and `setCoreParamResult` record the cached and resolved city/district and
 * derive the hit flag. `reportCoreParams` sends the event map with the hit as the metric value,
 * then notifies `BaselineState`.
 */
package com.sankuai.sailor.baseadapter.locate

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.meituan.android.common.locate.MtLocation
import com.meituan.android.privacy.locate.MtLocationCache
import com.sankuai.sailor.baseadapter.locate.bean.LocateCollectEvent
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter
import com.sankuai.sailor.baseline.BaselineState

object LocateCollect {
    /**
     * Set by `reportCoreParams` before it sends anything. Once true, every later report call
     * returns at once.
     */
    @Volatile
    var reported = false
    fun recordLastKnownLocation(application: Application?) {
        if (application == null) {
            return
        }
        // One timestamp serves both gap times, so both are measured from the same instant. For
        // example, a fix taken 1500 ms ago gives a gap of 1500.
        val currentTimeMillis = System.currentTimeMillis()
        val enhanceLastKnowLocation = MtLocationCache.getInstance().getEnhanceLastKnowLocation("sailor", application)
        if (enhanceLastKnowLocation != null) {
            event.mtLastKnowLocationProvider = enhanceLastKnowLocation.provider ?: ""
            // A fix time of zero or less is treated as unknown, and the gap keeps its earlier
            // value (0 by default).
            if (enhanceLastKnowLocation.time > 0) {
                event.mtLastKnowLocationGapTime = currentTimeMillis - enhanceLastKnowLocation.time
            }
            event.mtLastKnowLocationAccuracy = enhanceLastKnowLocation.accuracy
            event.mtCacheLocation = enhanceLastKnowLocation
        }
        var systemLocation: Location? = null
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // `getLastKnownLocation` throws `SecurityException` when location permission is missing.
        // The catch leaves every system field unchanged.
        try {
            val gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            val networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            // The newer fix by timestamp wins. Because the comparison is strict, a tie goes to the
            // network fix: gps 5000 against network 5000 picks network.
            if (gpsLocation != null || networkLocation != null) {
                systemLocation = if (gpsLocation == null) {
                    networkLocation
                } else if (networkLocation == null) {
                    gpsLocation
                } else {
                    (if (gpsLocation.time > networkLocation.time) gpsLocation else networkLocation)
                }
            }
        } catch (e: SecurityException) {
        }
        if (systemLocation != null) {
            event.sysLastKnowLocationProvider = systemLocation.provider ?: ""
            if (systemLocation.time > 0) {
                event.sysLastKnowLocationGapTime = currentTimeMillis - systemLocation.time
            }
            event.sysLastKnowLocationAccuracy = systemLocation.accuracy
            event.sysCacheLocation = systemLocation
        }
    }

    /**
     * Depends on `recordLastKnownLocation` having stored the cached fixes. Each stored fix that is
     * still null leaves its distance at 0.0, and a null argument changes nothing.
     */
    fun updateLocationDistances(location: MtLocation?) {
        if (location == null) {
            return
        }
        val cacheLocation = event.mtCacheLocation
        if (cacheLocation != null) {
            event.mtLastKnowLocationDistance =
                CoreParamCacheManager.distance(location.latitude, location.longitude, cacheLocation.latitude, cacheLocation.longitude)
        }
        val systemCacheLocation = event.sysCacheLocation
        if (systemCacheLocation != null) {
            event.sysLastKnowLocationDistance =
                CoreParamCacheManager.distance(location.latitude, location.longitude, systemCacheLocation.latitude, systemCacheLocation.longitude)
        }
    }

    /**
     * The flag is set before the report call, so a report that throws is never retried.
     */
    fun reportCoreParams() {
        if (reported) {
            return
        }
        reported = true
        // The metric value is `coreParamHit`, which stays 0 unless `setCoreParamResult` found a
        // match.
        MonitorReporter.getInstance()
                .report("core_param_collect_data", event.coreParamHit.toFloat(), event.toMap())
        BaselineState.onCoreParamCollected()
    }

    /**
     * Every method writes into this one mutable instance and nothing resets it, so later calls
     * overwrite earlier values.
     */
    val event = LocateCollectEvent()

    /**
     * Nulls are stored as "" or 0.0, which keeps `toMap` free of null values.
     */
    fun cacheCoreParams(localCoreParamType: String, gapTime: Long, cityId: String?, districtId: String?, gapDistance: Double?) {
        event.localCoreParamType = localCoreParamType
        event.coreParamCacheGapTime = gapTime
        event.coreParamCacheCityId = cityId ?: ""
        event.coreParamCacheDistrictId = districtId ?: ""
        event.coreParamCacheGapDistance = gapDistance ?: 0.0
    }

    /**
     * Does nothing unless both ids are non-null. The hit is 1 only when both ids equal the cached
     * ones: cached city 1/district 2 against result 1/3 gives 0. If `cacheCoreParams` never ran,
     * the cached ids are "", so any non-empty result gives 0.
     */
    fun setCoreParamResult(cityId: String?, districtId: String?) {
        cityId ?: return
        districtId ?: return
        event.coreParamResCityId = cityId
        event.coreParamResDistrictId = districtId
        event.coreParamHit =
            if (event.coreParamResCityId == event.coreParamCacheCityId && event.coreParamResDistrictId == event.coreParamCacheDistrictId) {
                1
            } else {
                0
            }
    }
}
