/*
 * Contract for building the caller and callee names from order, caller and RTC data.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

interface CallDisplayNameProvider {
    fun getDisplayName(orderInfo: CallOrderInfo, callerInfo: CallCallerInfo, rtcInfo: CallRtcInfo): CallDisplayName
}
