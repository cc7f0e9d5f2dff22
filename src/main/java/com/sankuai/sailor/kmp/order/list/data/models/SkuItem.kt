/*
 * Serializable order line item; any field missing from the input decodes to its default, zero or
 * null.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SkuItem(
    @SerialName("") val skuId: Int = 0,
    val name: String? = null,
    val count: Int = 0
) {
    override fun toString(): String = "$skuId, name=$name, count=$count)"
}
