/*
 * Holds the city, district and region resolved for a point, along with the transform that produced
 * them. isValid requires non-null meta with non-blank city and district ids.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import kotlin.jvm.JvmStatic

data class I18Meta(
    val scene: String? = null,
    val transform: Int?,
    val lat: Double,
    val lon: Double,
    val cityId: String,
    val districtId: String,
    val region: String? = null,
    val others: MutableMap<String, Any> = mutableMapOf(),
) {
    companion object {
        @JvmStatic
        fun isValid(meta: I18Meta?): Boolean {
            return meta != null && meta.cityId.isNotBlank() && meta.districtId.isNotBlank()
        }
    }
}
