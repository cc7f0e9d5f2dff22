/*
 * Serializable order button whose fields all have defaults, so decoding accepts absent keys,
 * leaving strings null and integer flags zero.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class OrderButton(
    val name: String? = null,
    val icon: String? = null,
    val clickUrl: String? = null,
    val code: Int = 0,
    val highlight: Int = 0,
    val type: Int = 0,
    val proof: Int = 0,

    val label: String? = null,
    val subLabel: String? = null,
)
