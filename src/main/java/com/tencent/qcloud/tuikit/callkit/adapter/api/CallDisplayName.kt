/*
 * Holds the caller-side and callee-side display names as one pair; neither may be null.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
data class CallDisplayName(
    val callerDisplayName: String,
    val calleeDisplayName: String,
)
