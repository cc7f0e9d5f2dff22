/*
 * Styling for one call page: the logo and background can each be a drawable resource id or a URL.
 * The ids default to 0, which is never a valid resource id. callBusinessType has no default and
 * must be given.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class CallPageUi(
    @DrawableRes val logoResource: Int = 0,
    val logoUrl: String? = null,
    @DrawableRes val backgroundResource: Int = 0,
    val backgroundUrl: String? = null,
    val callBusinessType: CallBusinessType
)
