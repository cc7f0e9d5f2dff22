/*
 * Business types share a string key with the host; fromValue matches it ignoring case and returns
 * null for null or unknown input.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

/** @param value 与宿主约定的业务标识 */
@Keep
enum class CallBusinessType(val value: String) {
    KEETA("KEETA"),
    KEEMART("KEEMART"),
    ;

    companion object {
        fun fromValue(value: String?): CallBusinessType? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
