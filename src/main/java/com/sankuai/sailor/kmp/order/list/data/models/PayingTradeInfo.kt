package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

/**
 * 支付类型信息
 */
@Serializable
data class PayingTradeInfo(
    val payTypeCode: String? = null,
    val payMethod: String? = null,
    val payTypeIcon: String? = null
)
