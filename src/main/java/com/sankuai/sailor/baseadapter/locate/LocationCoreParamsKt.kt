/*
 * Collects last-known fixes from the network and GPS providers and from a location SDK cache. When
 * a locale result arrives, it reports how those fixes and earlier records compare with that
 * result. fetch fills three volatile caches. record builds a NetCoreParams from the locale info
 * and MtLocation, passes it with the cached fixes to report, and then stores it through
 * CoreParamsRecorder. report flattens everything into one ordered map, adds distances and a
 * city/district match flag, and sends it to MonitorReporter.
 */
package com.sankuai.sailor.baseadapter.locate

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.annotation.Keep
import androidx.annotation.RequiresPermission
import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.common.locate.MtLocation
import com.meituan.android.privacy.locate.MtLocationCache
import com.meituan.metrics.util.DeviceUtil
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter
import com.sankuai.sailor.baseadapter.statics.JudasReporter
import com.sankuai.sailor.baseline.BaselineState
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo
import kotlin.LazyThreadSafetyMode

object LocationCoreParamsKt {
    @Volatile
    private var gpsLocation: LocationCoreParams? = null

    @Volatile
    private var networkLocation: LocationCoreParams? = null

    /**
     * Unlike the other two caches, fetch assigns this only when the SDK returns a location, so an
     * earlier value stays when the SDK returns null.
     */
    @Volatile
    private var mpLocation: LocationCoreParams? = null

    /**
     * Computed once by LocateAvailabilityCheck on first access under a lock, then reused by fetch,
     * record and report.
     */
    private val enabledLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = LocateAvailabilityCheck())

    /**
     * 计算两个经纬度点之间的距离（米），输入输出全部使用 Double。
     * 若任一参数为 null，返回 Double.NaN。
     */
    private fun distanceMeters(
        lat1: Double?,
        lng1: Double?,
        lat2: Double?,
        lng2: Double?,
    ): Double {
        // NaN lets callers tell a missing coordinate from a real distance; report stores it as the
        // string "NaN".
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) return Double.NaN
        // Identical points skip the platform call and give exactly 0.0.
        if (lat1 == lat2 && lng1 == lng2) return 0.0
        val results = FloatArray(1)
        android.location.Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        // distanceBetween writes the distance in meters into results[0] as a Float, which is
        // widened and made non-negative here.
        return Math.abs(results[0].toDouble())
    }

    /**
     * 上报 NetCoreParams 核心参数
     */
    private fun report(
        netCoreParams: NetCoreParams,
        gpsLocation: LocationCoreParams?,
        networkLocation: LocationCoreParams?,
        mpLocation: LocationCoreParams?,
    ) {
        val context = SecurityHelper.getContext().applicationContext
        if (!enabledLazy.value) {
            TunnelLogger.logRawTagged("LocationCoreParamsKt", "LocationCoreParamsKt.report enabled is false")
            return
        }
        // 合并记录，使用 linkedMapOf 保证插入顺序
        val allRecords = linkedMapOf<String, Any?>()
        // Core params go in first. Each cached fix then adds its fields under a GPS_, Network_ or
        // MP_ prefix, so the three sources don't overwrite each other or the core keys.
        allRecords.putAll(NetCoreParams.toMap(netCoreParams))
        gpsLocation?.let { gps ->
            allRecords.putAll(
                LocationCoreParams.toMap(gps)
                    .mapKeys { (k, _) -> "GPS_$k" }
                    .toMutableMap()
                    .apply {
                        // Distance from the reported point to this fix, stored as text, for
                        // example "250.0", or "NaN" when either side lacks coordinates.
                        this["GPS_Distance"] =
                            distanceMeters(
                                lat1 = netCoreParams.lat,
                                lng1 = netCoreParams.lon,
                                lat2 = gps.lat,
                                lng2 = gps.lon,
                            ).toString()
                    },
            )
        }
        networkLocation?.let { net ->
            allRecords.putAll(
                LocationCoreParams.toMap(net)
                    .mapKeys { (k, _) -> "Network_$k" }
                    .toMutableMap()
                    .apply {
                        this["Network_Distance"] =
                            distanceMeters(
                                lat1 = netCoreParams.lat,
                                lng1 = netCoreParams.lon,
                                lat2 = net.lat,
                                lng2 = net.lon,
                            ).toString()
                    },
            )
        }
        mpLocation?.let { mp ->
            allRecords.putAll(
                LocationCoreParams.toMap(mp)
                    .mapKeys { (k, _) -> "MP_$k" }
                    .toMutableMap()
                    .apply {
                        this["MP_Distance"] =
                            distanceMeters(
                                lat1 = netCoreParams.lat,
                                lng1 = netCoreParams.lon,
                                lat2 = mp.lat,
                                lng2 = mp.lon,
                            ).toString()
                    },
            )
        }
        // 与历史记录比对
        val histories = CoreParamsRecorder.snapshotRecords()
        // Picks the history record nearest to the current point. Records whose distance is NaN,
        // negative or Double.MAX_VALUE are dropped. An empty history, or one where every record is
        // dropped, leaves matchRecord null.
        val matchRecord =
            histories
                .mapNotNull { record ->
                    val d = distanceMeters(record.lat, record.lon, netCoreParams.lat, netCoreParams.lon)
                    if (d.isNaN() || d < 0.0 || d == Double.MAX_VALUE) return@mapNotNull null
                    record to d
                }.minByOrNull { it.second }
                ?.first
        // match is true only when the current city and district ids are non-blank and equal those
        // of the nearest record. For example, with records at 120 m and 3000 m, only the 120 m
        // record is compared, even if the farther one shares the ids.
        val match =
            !netCoreParams.cityId.isNullOrBlank() &&
                !netCoreParams.districtId.isNullOrBlank() &&
                matchRecord != null &&
                netCoreParams.cityId == matchRecord.cityId &&
                netCoreParams.districtId == matchRecord.districtId
        allRecords["match"] = match.toString()
        allRecords["deviceLevel"] = DeviceUtil.getDeviceLevel(context).toString()
        allRecords["firstInstall"] = JudasReporter.isFirstInstall(context).toString()
        // The metric value mirrors match as 1.0 or 0.0, sent alongside the full map.
        MonitorReporter
            .getInstance()
            .report("Location_Core_Params_Truck", if (match) 1.0f else 0.0f, allRecords)
        // Reached only after a report is sent; the disabled path above returns before it.
        BaselineState.onReported()
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    private fun getSystemLocation(
        context: Context,
        provider: String,
    ): LocationCoreParams? {
        try {
            // Only the network and GPS providers are queried; any other name returns null without
            // touching LocationManager.
            if (provider !in listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)) return null
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val location = manager.getLastKnownLocation(provider)
            if (location == null) return null
            // gapTime is the fix age in milliseconds against the wall clock, so a fix taken 90000
            // ms ago gives 90000.
            val age = System.currentTimeMillis() - location.time
            return LocationCoreParams(
                gapTime = age,
                lat = location.latitude,
                lon = location.longitude,
                name = provider,
                accuracy = location.accuracy,
            )
        } catch (e: Throwable) {
            // Errors such as a permission SecurityException are logged and turned into null, so
            // one failing provider doesn't stop fetch from reading the other.
            TunnelLogger.logFormattedThrowable(
                "LocationCoreParamsKt",
                "LocationCoreParamsKt.systemLocation get $provider meet error",
                e,
            )
            return null
        }
    }

    @Keep
    @RequiresPermission(allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    fun fetch(context: Context) {
        if (!enabledLazy.value) {
            TunnelLogger.logRawTagged("LocationCoreParamsKt", "enabled is false")
            return
        }
        try {
            // 获取网络定位数据
            networkLocation = getSystemLocation(context, LocationManager.NETWORK_PROVIDER)
            // 获取GPS定位数据
            gpsLocation = getSystemLocation(context, LocationManager.GPS_PROVIDER)
            // 获取 SDK 定位数据
            MtLocationCache
                .getInstance()
                .getEnhanceLastKnowLocation("sailor", context)
                ?.let {
                    mpLocation =
                        LocationCoreParams(
                            gapTime = System.currentTimeMillis() - it.time,
                            lat = it.latitude,
                            lon = it.longitude,
                            name = "mp",
                            accuracy = it.accuracy,
                        )
                }
        } catch (e: Throwable) {
            TunnelLogger.logFormattedThrowable("LocationCoreParamsKt", "LocationCoreParamsKt.fetch meet error", e)
        }
    }

    /**
     * Requires non-null info and mtLocation. If either is missing, this logs and returns without
     * reporting or storing anything.
     */
    @Keep
    fun record(
        info: DeviceLocaleInfo?,
        mtLocation: MtLocation?,
    ) {
        if (!enabledLazy.value) {
            TunnelLogger.logRawTagged("LocationCoreParamsKt", "LocationCoreParamsKt.record enabled is false")
            return
        }
        if (info == null) {
            TunnelLogger.logRawTagged("LocationCoreParamsKt", "LocationCoreParamsKt.DeviceLocaleInfo  is null")
            return
        }
        if (mtLocation == null) {
            TunnelLogger.logRawTagged("LocationCoreParamsKt", "LocationCoreParamsKt.mtLocation  is null")
            return
        }
        // report uses whatever fetch last cached, so those fixes may be older than mtLocation, or
        // null if fetch never ran. addRecord runs only after report returns normally, so a throw
        // inside report also skips storing this record.
        try {
            // The timestamp comes from the fix time rather than the call time, and the SDK
            // accuracy is widened to Double.
            val currentLocation =
                NetCoreParams(
                    timestamp = mtLocation.time,
                    region = info.region,
                    timeZone = info.timeZone,
                    cityId = info.cityId,
                    districtId = info.districtId,
                    lat = mtLocation.latitude,
                    lon = mtLocation.longitude,
                    accuracy = mtLocation.accuracy.toDouble(),
                )
            // 上报核心参数
            report(
                netCoreParams = currentLocation,
                gpsLocation = gpsLocation,
                networkLocation = networkLocation,
                mpLocation = mpLocation,
            )
            // 记录当前的核心参数
            CoreParamsRecorder.addRecord(currentLocation)
        } catch (e: Throwable) {
            TunnelLogger.logFormattedWithDefaultTag("LocationCoreParamsKt", e, "LocationCoreParamsKt.record meet error")
        }
    }
}
