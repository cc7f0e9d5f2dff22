package com.sankuai.sailor.kmp.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours of the native shop views. The design tokens arrive at run time and no file names
 * their keys for these views, so each role takes the plain value that the feed's cards fall back
 * on (system.color.neutral.primaryText #000000, secondaryText #555555, price text #222222).
 */
object ThemeColors {
    fun primaryText(): Color = Color(0xFF000000)

    fun secondaryText(): Color = Color(0xFF555555)

    fun tertiaryText(): Color = Color(0xFF999999)

    fun disabledText(): Color = Color(0xFFBBBBBB)

    fun priceDefault(): Color = Color(0xFF222222)

    fun tagTextColor(): Color = Color(0xFFFF4E00)

    fun tagBackgroundColor(): Color = Color(0x1AFF4E00)

    fun backgroundColor(): Color = Color(0xFFFFFFFF)

    fun cardBackground(): Color = Color(0xFFFFFFFF)

    fun imageBackground(): Color = Color(0xFFF5F5F5)

    fun dividerColor(): Color = Color(0xFFE0E0E0)
}
