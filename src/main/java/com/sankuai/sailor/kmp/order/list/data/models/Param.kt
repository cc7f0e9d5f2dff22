/*
 * Nullable key-value pair, and since neither field has a default, both are required when decoding.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Param(
    val key: String?,
    val value: String?
)
