/*
 * Gives each order list kind an integer code (finished 0, in progress 1).
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
enum class OrderListType(val value: Int) {
    FINISHED(0),
    IN_PROGRESS(1)
}
