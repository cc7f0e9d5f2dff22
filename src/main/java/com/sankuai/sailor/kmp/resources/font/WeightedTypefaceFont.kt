package com.sankuai.sailor.kmp.resources.font

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * A font of one weight over a typeface that is already loaded; like [BundledFont], it is loaded
 * blocking and always reports Normal style.
 */
@OptIn(ExperimentalTextApi::class)
internal class WeightedTypefaceFont(
    private val typeface: Typeface,
    override val weight: FontWeight,
) : AndroidFont(FontLoadingStrategy.Blocking, HeldTypefaceLoader) {

    override val style: FontStyle
        get() = FontStyle.Normal

    fun loadTypeface(): Typeface = typeface

    private object HeldTypefaceLoader : AndroidFont.TypefaceLoader {
        override fun loadBlocking(context: Context, font: AndroidFont): Typeface? =
            (font as? WeightedTypefaceFont)?.loadTypeface()

        override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? =
            (font as? WeightedTypefaceFont)?.loadTypeface()
    }
}
