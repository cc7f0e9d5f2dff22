/*
 * Serializable data holder: fields absent from the input take the defaults shown, and any field
 * may still decode as null.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

/**
 * channelId and launchTaskList have no defaults, so decoding fails if the input omits them.
 */
@Serializable
data class OrderListMarketingResp(
    val channelId: String?,
    val autoPlay: Boolean? = true,
    val carouselTime: Int? = 0,
    val launchTaskList: List<LaunchTask>?,
    val comp: Component? = null,
    val launchTaskShowState: Int? = 0,
)
