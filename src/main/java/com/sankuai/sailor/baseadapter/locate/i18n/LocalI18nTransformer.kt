/*
 * Resolves a point to a city id and a district id from city data stored on the device, keyed by
 * the point's name. It returns null at the first failed step: no overseas region match, an invalid
 * point, no stored data, or no city/district pair. I18nLocator can then take a result from another
 * resolver.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import android.content.Context
import com.android.meituan.multiprocess.TunnelLogger

/**
 * 本地转化
 */
class LocalI18nTransformer : AbstractI18nTransformer("local", 2) {
    override fun resolve(
        point: GeoPoint,
        application: Context
    ): I18Meta? {
        val httpUrl = matchOverseasRegion(point.name)
        if (httpUrl == null) {
            return null;
        }

        val isValid = GeoPoint.PointUtils.isValid(point)
        if (!isValid) {
            return null
        }


        val name = point.name!!
        // Stored city data is looked up by the point's name, so a name with no entry ends
        // resolution here.
        val data = I18nStorage.getCityData(name)
        if (data == null) {
            TunnelLogger.logRawTagged(
                "LocalI18Transformer", "from storage not find"
            )
            return null
        }
        val pair = findCityAndDistrict(point.lng!!, point.lat!!, data)
        if (pair == null) {
            TunnelLogger.logRawTagged(
                "LocalI18Transformer", "check is null"
            )
            return null
        }

        TunnelLogger.logRawTagged(
            "LocalI18Transformer", "meet local transformer"
        )

        return I18Meta(
            transform = 2, // local
            lat = point.lng, lon = point.lat,
            cityId = pair.first, districtId = pair.second, region = point.name
        )
    }
}
