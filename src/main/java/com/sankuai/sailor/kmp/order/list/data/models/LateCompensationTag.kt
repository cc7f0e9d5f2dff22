/*
 * Serializable late-compensation tag; effected defaults to 0 when the field is absent from input.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LateCompensationTag(val effected: Int = 0)
