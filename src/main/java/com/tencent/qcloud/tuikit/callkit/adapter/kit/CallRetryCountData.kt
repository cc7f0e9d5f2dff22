/*
 * Holds retry counters for unreachable and unanswered calls, both zero by default.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

data class CallRetryCountData(
    val unreachableCount: Int = 0,
    val noAnswerCount: Int = 0
)
