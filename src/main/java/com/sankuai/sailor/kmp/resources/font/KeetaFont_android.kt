/*
 * Builds a Compose FontFamily from up to four KeeTa typefaces that are already registered and
 * looked up by name, one per weight. rememberKeetaFontFamily looks up each name, and addFontWeight
 * adjusts each typeface found on API 29+ and wraps it in a WeightedTypefaceFont. When Compose
 * resolves a font, it calls the shared typefaceLoader, which hands back the wrapped typeface
 * without any I/O. A non-empty family is stored in a file-level volatile cache, so later calls
 * skip the lookups. An empty result falls back to FontFamily.Default and is not cached globally,
 * so a later call site looks the names up again.
 */
package com.sankuai.sailor.kmp.resources.font

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.dianping.titans.js.jshandler.TypefaceWeightHelper
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil

// 缓存首次成功构建的 FontFamily，后续调用直接复用同一实例。
@Volatile
private var cachedFontFamily: FontFamily? = null

/**
 * [AndroidFont.TypefaceLoader] 的实现：
 * 从 [WeightedTypefaceFont] 中取出其持有的 [Typeface]，其他类型的字体返回 null。
 */
@OptIn(ExperimentalTextApi::class)
private val typefaceLoader = object : AndroidFont.TypefaceLoader {
    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? {
        return (font as? WeightedTypefaceFont)?.loadTypeface()
    }

    // These fonts use the Blocking strategy, so Compose resolves them through this synchronous
    // path; both methods return the same instance.
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? {
        return (font as? WeightedTypefaceFont)?.loadTypeface()
    }
}

/**
 * 通过 [TypefaceUtil] 获取各字重的 KeeTa 字体，构建 [FontFamily]。
 *
 * 构建成功后全局缓存；注册表中一个字体都未找到时，回退到系统默认字体。
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun rememberKeetaFontFamily(): FontFamily {
    // Once any call has built a non-empty family, every later call returns that same instance
    // without reaching remember, even from a new call site.
    cachedFontFamily?.let { return it }

    // remember has no keys, so the block runs once per call site in the composition and keeps that
    // result for as long as the site stays in the composition.
    return remember {
        val fonts = mutableListOf<Font>()

        // 逐一查找注册表中是否有对应字重的 Typeface
        TypefaceUtil.getTypeface("KeeTa-Regular")    ?.let { addFontWeight(fonts, it, FontWeight.Normal) }
        TypefaceUtil.getTypeface("KeeTa-Medium")     ?.let { addFontWeight(fonts, it, FontWeight.Medium) }
        TypefaceUtil.getTypeface("KeeTa-SemiBold")   ?.let { addFontWeight(fonts, it, FontWeight.SemiBold) }
        TypefaceUtil.getTypeface("KeeTa-Bold")       ?.let { addFontWeight(fonts, it, FontWeight.Bold) }

        // For example, if only KeeTa-Regular and KeeTa-Bold are registered, fonts holds two
        // entries with weights 400 and 700, and that two-entry family is what gets cached.
        if (fonts.isNotEmpty()) {
            // Two first calls running at the same time can both build a family; the volatile field
            // makes whichever write lands last visible to every thread.
            FontFamily(fonts).also { cachedFontFamily = it }
        } else {
            // 未找到任何字体，回退到系统默认字体
            FontFamily.Default
        }
    }
}

/**
 * On API 29+, the numeric weight (for example 500 for Medium) is passed to
 * TypefaceWeightHelper.create; below that, the registry typeface is wrapped unchanged, so the
 * weight only tags the Font entry.
 */
@OptIn(ExperimentalTextApi::class)
private fun addFontWeight(list: MutableList<Font>, typeface: Typeface, weight: FontWeight) {
    // SDK 29 及以上按字重值处理 Typeface
    val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        TypefaceWeightHelper.create(typeface, weight.weight)
    } else typeface
    // Entries are appended in the order of the calls, from Regular through Bold.
    list.add(WeightedTypefaceFont(typeface, weight))
}

/**
 * A font of one weight over a typeface that is already loaded; like [BundledFont], it is loaded
 * blocking and always reports Normal style.
 */
@OptIn(ExperimentalTextApi::class)
internal class WeightedTypefaceFont(
    private val typeface: Typeface,
    override val weight: FontWeight,
) : AndroidFont(FontLoadingStrategy.Blocking, typefaceLoader) {

    /**
     * No entry ever reports Italic, so the family has no italic face of its own to match italic
     * requests.
     */
    override val style: FontStyle
        get() = FontStyle.Normal

    /**
     * Returns the exact instance given to the constructor, with nothing copied or reloaded.
     */
    fun loadTypeface(): Typeface = typeface
}
