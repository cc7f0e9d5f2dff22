/*
 * Holds one shop's identity, coordinates, contacts, address and link as a serializable value for
 * order list data.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any of them;
 * only name can be reassigned afterwards.
 */
@Serializable
data class ShopInfo(
    val shopId: Int = 0,
    var name: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val contactWayList: List<String> = emptyList(),
    val picture: String? = null,
    val shopAddress: String? = null,
    val shopRegion: String? = null,
    val secondCityId: Int? = null,
    val jumpUrl: String? = null
)
