/*
 * Resolves a point from the remotely delivered city fence configuration. The region must be
 * supported, the point valid, the config well formed and its switch on. The point is then matched
 * to a city and district through the shared helper, and the region is looked up from the city id.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import android.content.Context
import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.baseadapter.locate.bean.CityData
import com.sankuai.sailor.baseadapter.task.CoreParamsConfig
import com.rallavik.android.i18n.util.I18nConfigUtil

internal class HornI18nTransformer : AbstractI18nTransformer("horn", 1) {
    override fun resolve(point: GeoPoint, application: Context): I18Meta? {
        matchOverseasRegion(point.name) ?: return null
        if (!GeoPoint.PointUtils.isValid(point)) {
            return null
        }
        val hornConfig = CoreParamsConfig.CoreParamsHolder.INSTANCE
        if (!CityData.checkJSONObject(hornConfig.params)) {
            return null
        }
        val cityData = CityData.safeParseCityData(hornConfig.params)
        if (!cityData.switchOpen) {
            return null
        }

        // No fence match ends resolution with null.
        val (cityId, districtId) = findCityAndDistrict(point.lng!!, point.lat!!, cityData) ?: return null

        TunnelLogger.logRawTagged("HornI18Transformer", "meet horn transformer")

        return I18Meta(
            transform = transformType,
            lat = point.lng!!,
            lon = point.lat!!,
            cityId = cityId,
            districtId = districtId,
            region = I18nConfigUtil.getCountryByCityIdKey(cityId),
        )
    }
}
