/*
 * Holds optional retry counts for unreachable and unanswered calls; both default to null.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
data class CallRetryInfo(
    val unreachableRetryCount: Int? = null,
    val notAnsweredRetryCount: Int? = null
)
