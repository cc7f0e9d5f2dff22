/*
 * Describes the callee side of a call: user id, optional room, locale, source and timeout, plus
 * providers for the display name and page UI.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
data class CallRtcInfo(
    val calleeTRTCUserId: String,
    val trtcRoomId: String? = null,
    val calleeLocale: String? = null,
    val source: String? = null,
    val timeoutSeconds: Int? = null,
    val getDisplayName: CallDisplayNameProvider,
    val getDisplayPageUi: CallDisplayPageUiProvider
)
