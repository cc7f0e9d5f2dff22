/*
 * Holds one location snapshot and turns it into an ordered string map. toMap needs a non-null
 * argument. A null gapTime, lat or lon becomes the text "null", while a null name stays null.
 */
package com.sankuai.sailor.baseadapter.locate

import java.util.LinkedHashMap

data class LocationCoreParams(
    val gapTime: Long?,
    val lat: Double?,
    val lon: Double?,
    val name: String?,
    val accuracy: Float
) {
    companion object CoreParamsMapper {
        @JvmStatic
        fun toMap(coreParams: LocationCoreParams?): LinkedHashMap<String, String?> {
            return linkedMapOf<String, String?>().apply {
                // linkedMapOf keeps insertion order, so keys come out as gapTime, lat, lon, name,
                // accuracy.
                put("gapTime", "${coreParams!!.gapTime}")
                put("lat", "${coreParams.lat}")
                put("lon", "${coreParams.lon}")
                put("name", coreParams.name)
                put("accuracy", "${coreParams.accuracy}")
            }
        }
    }
}
