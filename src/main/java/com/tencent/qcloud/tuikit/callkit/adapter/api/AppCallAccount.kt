package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

/** 宿主 APP 自有账号参数 */
@Keep
data class AppCallAccount(
    val trtcUserId: String,
    val trtcUserSig: String,
    /** 可选的展示名 */
    val displayName: String? = null,
    val userType: LegacyCallUserType = LegacyCallUserType.UNKNOWN,
)
