/*
 * Base for transformers that turn a geo point into city metadata, exposing its transform type as
 * the resolver priority and sharing two helpers with subclasses. findCityAndDistrict matches
 * coordinates against fence configs to get a city and district pair, and matchOverseasRegion
 * decides which regions a transformer handles.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import com.sankuai.sailor.baseadapter.location.LocationUtils2
import com.sankuai.sailor.baseadapter.locate.bean.CityData
import com.sankuai.sailor.baseadapter.locate.bean.Point

abstract class AbstractI18nTransformer(name: String, val transformType: Int) : I18nResolver {

    override fun priority(): Int = transformType

    companion object {
        @JvmStatic
        fun findCityAndDistrict(
            lng: Double?,
            lat: Double?,
            cityData: CityData,
        ): Pair<String, String>? {
            // Both coordinates must be non-null here, since a null throws, and the matcher's
            // result is split as "city&district".
            val addressInfoStr = LocationUtils2.matchCityDistrictAmp(cityData.cityConfigs, Point(lat!!, lng!!))
            val addressInfoArr = addressInfoStr?.split("&")
            // A null result, fewer than two parts or a blank part gives null, while "12&34" gives
            // the pair ("12", "34").
            return if (addressInfoArr?.size ?: 0 >= 2 && addressInfoArr!![0].isNotBlank() && addressInfoArr[1].isNotBlank()) {
                addressInfoArr[0] to addressInfoArr[1]
            } else {
                return null
            }
        }

        // Returns the matched supported region code, or null when the region is not supported
        @JvmStatic
        fun matchOverseasRegion(region: String?): String? =
            listOf("KW", "BH", "QA", "AE", "SA", "HK", "BR").firstOrNull { it == region?.uppercase() }
    }
}
