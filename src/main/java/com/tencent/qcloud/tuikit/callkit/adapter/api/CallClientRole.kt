/*
 * Lists three client roles; @Keep stops code shrinking from removing or renaming these constants.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.Keep

@Keep
enum class CallClientRole {
    CUSTOMER,
    COURIER,
    BUSINESS,
}
