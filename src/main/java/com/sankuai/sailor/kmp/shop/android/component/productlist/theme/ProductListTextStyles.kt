package com.sankuai.sailor.kmp.shop.android.component.productlist.theme

import android.graphics.Typeface
import android.widget.TextView
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil

/**
 * The product list's fonts: KeeTa-Regular for body text, tags and original prices, KeeTa-Medium
 * for titles and prices, as the feed's cards use them.
 */
object ProductListTextStyles {
    /**
     * A null or empty family gives null, as does a family that cannot be loaded.
     */
    fun resolveTypeface(fontFamily: String?): Typeface? = TypefaceUtil.getTypeface(fontFamily)

    fun defaultTypeface(): Typeface? = resolveTypeface("KeeTa-Regular")

    fun mediumTypeface(): Typeface? = resolveTypeface("KeeTa-Medium")

    /**
     * A null typeface keeps the system font in the given style.
     */
    fun applyTypeface(view: TextView, typeface: Typeface?, style: Int) {
        view.setTypeface(typeface, style)
    }
}
