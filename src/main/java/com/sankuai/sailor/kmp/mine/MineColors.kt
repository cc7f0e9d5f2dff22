package com.sankuai.sailor.kmp.mine

import androidx.compose.ui.graphics.Color
import com.sankuai.sailor.kmp.theme.ThemeColors

/**
 * The colours of the mine page's loading skeleton. No file names their tokens, so the cards take
 * the card background, the blocks the image placeholder grey, and the light bar runs from clear to
 * white over them, as the home's SweepLightView band does.
 */
object MineColors {
    fun skeletonCard(): Color = ThemeColors.cardBackground()

    fun skeletonBlock(): Color = ThemeColors.imageBackground()

    fun shimmerBase(): Color = Color(0x00FFFFFF)

    fun shimmerHighlight(): Color = Color(0xFFFFFFFF)
}
