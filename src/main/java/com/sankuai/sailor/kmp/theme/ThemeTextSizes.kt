package com.sankuai.sailor.kmp.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The text sizes of the native shop views, the sizes the feed's cards use (subheading 14, body
 * and caption 12, tag labels 10, prices 14 with the original price at 12).
 */
object ThemeTextSizes {
    fun titleSize(): TextUnit = 14.sp

    fun bodySize(): TextUnit = 12.sp

    fun captionSize(): TextUnit = 12.sp

    fun labelSize(): TextUnit = 10.sp

    fun mainPriceSize(): TextUnit = 14.sp

    fun finalPriceSize(): TextUnit = 14.sp

    fun subPriceSize(): TextUnit = 12.sp
}
