package com.sankuai.sailor.kmp.mine.ui.theme

import androidx.compose.ui.graphics.Color
import com.sankuai.sailor.kmp.theme.ThemeColors

/**
 * The colours of the mine page header's texts. No file names their tokens: plain text takes the
 * primary text colour, highlighted words the colour that the shop chat's cards give the same
 * <highlight> markup (#EE7F00).
 */
object HeaderTheme {
    fun defaultColor(): Color = ThemeColors.primaryText()

    fun highlightColor(): Color = Color(0xFFEE7F00)
}
