/*
 * Pairs one CallPageUi for the caller's page with one for the callee's page.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
data class CallDisplayPageUi(
    val callerDisplayPageUi: CallPageUi,
    val calleeDisplayPageUi: CallPageUi
)
