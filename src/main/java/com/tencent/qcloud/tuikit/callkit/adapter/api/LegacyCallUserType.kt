/*
 * Maps each legacy call user role to the integer stored in LegacyCallPayload.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
enum class LegacyCallUserType(val value: Int) {
    UNKNOWN(0),
    CUSTOMER(1),
    COURIER(2),
    BUSINESS(3)
}
