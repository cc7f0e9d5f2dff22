/*
 * Mutable record of one location-collection run. `LocateCollect` fills it field by field, and
 * `toMap` flattens it into string values for the monitor report. Defaults are "" or zero, so
 * fields that were never set report as empty or "0".
 */
package com.sankuai.sailor.baseadapter.locate.bean

import android.location.Location
import com.meituan.android.common.locate.MtLocation

/**
 * Each sys/mt pair describes the system `LocationManager` fix and the `MtLocationCache` fix
 * respectively. The two `Location` objects are kept only so distances can be computed later, and
 * `toMap` does not export them.
 */
data class LocateCollectEvent(
    var sysCacheLocation: Location? = null,
    var mtCacheLocation: MtLocation? = null,
    var sysLastKnowLocationProvider: String = "",
    var sysLastKnowLocationGapTime: Long = 0,// 上次更新时间间隔
    var sysLastKnowLocationAccuracy: Float = 0f,
    var sysLastKnowLocationDistance: Double = 0.0,
    var mtLastKnowLocationProvider: String = "",
    var mtLastKnowLocationGapTime: Long = 0,// 上次更新时间间隔
    var mtLastKnowLocationAccuracy: Float = 0f,
    var mtLastKnowLocationDistance: Double = 0.0,

    var localCoreParamType: String = "",

    var coreParamCacheGapTime: Long = 0,// 上次更新时间间隔
    var coreParamCacheGapDistance: Double = 0.0,
    var coreParamCacheCityId: String = "",
    var coreParamCacheDistrictId: String = "",
    var coreParamResCityId: String = "",
    var coreParamResDistrictId: String = "",
    var coreParamHit: Int = 0,
) {
    /**
     * Keys match the field names. Distances are cut to whole numbers toward zero, so 12.9 becomes
     * "12". Accuracies keep their decimal form, such as "0.0". Gap times are millisecond
     * differences computed by `LocateCollect`. A `HashMap` has no fixed key order.
     */
    fun toMap() = HashMap<String, String>().apply {
        put("sysLastKnowLocationProvider", sysLastKnowLocationProvider)
        put("sysLastKnowLocationGapTime", sysLastKnowLocationGapTime.toString())
        put("sysLastKnowLocationAccuracy", sysLastKnowLocationAccuracy.toString())
        put("sysLastKnowLocationDistance", sysLastKnowLocationDistance.toInt().toString())
        put("mtLastKnowLocationProvider", mtLastKnowLocationProvider)
        put("mtLastKnowLocationGapTime", mtLastKnowLocationGapTime.toString())
        put("mtLastKnowLocationAccuracy", mtLastKnowLocationAccuracy.toString())
        put("mtLastKnowLocationDistance", mtLastKnowLocationDistance.toInt().toString())

        put("localCoreParamType", localCoreParamType)

        put("coreParamCacheGapTime", coreParamCacheGapTime.toString())
        put("coreParamCacheGapDistance", coreParamCacheGapDistance.toInt().toString())
        put("coreParamCacheCityId", coreParamCacheCityId)
        put("coreParamCacheDistrictId", coreParamCacheDistrictId)
        put("coreParamResCityId", coreParamResCityId)
        put("coreParamResDistrictId", coreParamResDistrictId)
        put("coreParamHit", coreParamHit.toString())
    }
}
