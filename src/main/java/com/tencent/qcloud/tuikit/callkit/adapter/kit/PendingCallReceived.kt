/*
 * Record of a received call's identifiers and app state, defaulting to null and -1.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.kit

internal data class PendingCallReceived(
    val callerId: String? = null,
    val calleeId: String? = null,
    val callUuid: String? = null,
    val callAppState: Int = -1
)
