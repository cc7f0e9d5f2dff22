/*
 * Pairs a city id and district id with the time of the last update.
 */
package com.sankuai.sailor.baseadapter.locate.bean

data class CoreParam(
    val cityId: String,
    val districtId: String,
    var cacheTime: Long, // 上次更新
)
