/*
 * Holds the optional details of a legacy call; both user-type fields store raw LegacyCallUserType
 * values and default to UNKNOWN, which is 0.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
data class LegacyCallPayload(
    val currentLocale: String? = null,
    val userId: String? = null,
    val orderInfo: CallOrderInfo? = null,
    val callUuid: String? = null,
    val userType: Int = LegacyCallUserType.UNKNOWN.value,
    val remoteUserType: Int = LegacyCallUserType.UNKNOWN.value,
    val businessType: CallBusinessType? = null
)
