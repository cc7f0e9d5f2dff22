package com.sankuai.sailor.kmp.shop.android.component.productlist.theme

import android.graphics.Color

/**
 * Colours that the product list's data gives as hex strings.
 */
object ProductListColors {
    /**
     * A null, blank or unparsable hex gives the default.
     */
    fun parseColorOrDefault(defaultColor: Int, hex: String?): Int {
        if (hex.isNullOrBlank()) {
            return defaultColor
        }
        return try {
            Color.parseColor(hex.trim())
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }

    /**
     * The background of a highlighted product card: a light tint of the tag colour.
     */
    fun cardActiveBackground(): Int = 0xFFFFF4EF.toInt()
}
