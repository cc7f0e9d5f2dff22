/*
 * Describes one call to place: its business type, order and retry settings, and an optional
 * source.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep
import java.util.UUID

/**
 * Each construction makes a new random UUID unless a callUuid is passed in.
 */
@Keep
data class CallRequest(
    val businessType: CallBusinessType,
    val orderInfo: CallOrderInfo = CallOrderInfo(),
    val retryInfo: CallRetryInfo = CallRetryInfo(),
    val source: String? = null,
    val callUuid: String = UUID.randomUUID().toString()
)
