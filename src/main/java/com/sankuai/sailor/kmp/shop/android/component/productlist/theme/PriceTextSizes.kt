package com.sankuai.sailor.kmp.shop.android.component.productlist.theme

import androidx.compose.ui.graphics.toArgb
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes

/**
 * The sizes (sp) and colour that a product's data may set for its name and prices; a missing or
 * non-positive size gives the theme's size.
 */
object PriceTextSizes {
    fun nameTextSize(fontSize: Float?): Float = sizeOrDefault(fontSize, ThemeTextSizes.titleSize().value)

    fun discountPriceTextSize(fontSize: Float?): Float = sizeOrDefault(fontSize, ThemeTextSizes.mainPriceSize().value)

    fun finalPriceTextSize(fontSize: Float?): Float = sizeOrDefault(fontSize, ThemeTextSizes.finalPriceSize().value)

    fun parseColor(hex: String?): Int = ProductListColors.parseColorOrDefault(ThemeColors.priceDefault().toArgb(), hex)

    private fun sizeOrDefault(fontSize: Float?, defaultSize: Float): Float {
        return if (fontSize != null && fontSize > 0f) fontSize else defaultSize
    }
}
