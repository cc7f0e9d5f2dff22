package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

/**
 * 预支付响应
 */
@Serializable
data class PrePayResp(
    val orderViewId: String? = null,
    val payToken: String? = null,
    val tradeNo: String? = null,
    val merchantId: Long? = null,
    val forexBizIdentity: Int? = null
)
