/*
 * Order context given to CallDisplayNameProvider; every field is nullable and defaults to null, so
 * callers may set any subset.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
data class CallOrderInfo(
    val orderId: String? = null,
    val userName: String? = null,
    val shopName: String? = null,
    val shopSequence: String? = null,
    val deliveryTaskId: String? = null,
)
