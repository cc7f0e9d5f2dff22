/*
 * Resolves a point from recently recorded location parameters instead of a fresh lookup. Once the
 * region, validity, switch and tolerance checks pass, it takes up to five recent records and picks
 * the one closest to the point. That record supplies city, district and region, while the
 * coordinates come from the point. Any failed check, and any thrown error, gives null.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import android.content.Context
import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.baseadapter.locate.CoreParamsRecorder
import com.sankuai.sailor.baseadapter.locate.NetCoreParams
import com.sankuai.sailor.baseadapter.locate.distanceMeters
import kotlin.math.max

internal class CacheI18nTransformer : AbstractI18nTransformer("cache", 8) {
    override fun resolve(point: GeoPoint, application: Context): I18Meta? {
        matchOverseasRegion(point.name) ?: return null
        if (!GeoPoint.PointUtils.isValid(point)) {
            return null
        }

        if (!I18nOpt.isCacheEnabled()) return null

        // A negative configured tolerance turns this transformer off. Values below -1 are clamped
        // to -1 and still rejected, and a missing config gives 100.
        val tolerance = max(-1, I18nOpt.getCacheTolerance(point.name))
        if (tolerance < 0) return null

        // 最近页面定位缓存数据
        val recentlyCoreParams = CoreParamsRecorder.snapshotRecords()
        // Only the first five records are considered, so a list of three yields all three.
        val cacheCoreParamsList = recentlyCoreParams.subList(0, 5.coerceAtMost(recentlyCoreParams.size))
        if (cacheCoreParamsList.isEmpty()) {
            TunnelLogger.logRawTagged("CacheI18Transformer", "cached list is empty")
            return null
        }

        try {
            val matchedCoreParams = cacheCoreParamsList
                .mapNotNull { coreParams: NetCoreParams ->
                    val distance = distanceMeters(point.lng, point.lat, coreParams.lat, coreParams.lon)
                    // NaN distances and those beyond the tolerance drop out. With tolerance 100
                    // and distances 30, 80 and 150, the record at 30 wins.
                    when (distance.isNaN() || distance > tolerance) {
                        true -> null
                        false -> coreParams to distance
                    }
                }.minByOrNull { (_, distance) -> distance }
                ?.first

            if (matchedCoreParams == null) {
                TunnelLogger.logRawTagged("CacheI18Transformer", "no cached location within tolerance")
                return null
            }

            TunnelLogger.logRawTagged("CacheI18Transformer", "meet cache transformer, cityId=${matchedCoreParams.cityId}, districtId=${matchedCoreParams.districtId}")
            return I18Meta(
                transform = transformType,
                lat = point.lng!!,
                lon = point.lat!!,
                cityId = matchedCoreParams.cityId!!,
                districtId = matchedCoreParams.districtId!!,
                region = matchedCoreParams.region,
            )
        } catch (t: Throwable) {
            TunnelLogger.logFormattedThrowable("CacheI18Transformer", "meet error", t)
            return null
        }
    }
}
