package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 可售时间提示
 */
data class AvailableTime(
    val text: String,
    val time: String,
    val detail: Any? = null
)
