package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

/** 来电呼叫方信息 */
@Keep
data class CallCallerInfo(
    val trtcUserId: String,
    val displayName: String? = null,
    val businessType: CallBusinessType,
)
