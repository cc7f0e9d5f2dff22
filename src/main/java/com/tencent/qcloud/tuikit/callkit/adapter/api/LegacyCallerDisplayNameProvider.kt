/*
 * Supplies the caller name to show, given a possibly null payload and a business type.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

interface LegacyCallerDisplayNameProvider {
    fun getCallerDisplayName(payload: LegacyCallPayload?, businessType: CallBusinessType): String
}
