/*
 * Serializable holder whose single string field takes the value "A" when input omits it.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ExpInfo(
    val hitTechSenseExp: String = "A"
)
