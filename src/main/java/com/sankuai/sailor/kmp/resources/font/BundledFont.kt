/*
 * Adapts a typeface loader into an Android font that Compose loads with the blocking strategy,
 * with a weight given by the caller and a style always reported as normal.
 */
package com.sankuai.sailor.kmp.resources.font

import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

class BundledFont(
    override val weight: FontWeight,
    typefaceLoader: AndroidFont.TypefaceLoader,
) : AndroidFont(FontLoadingStrategy.Blocking, typefaceLoader) {
    override val style: FontStyle
        get() = FontStyle.Normal
}
