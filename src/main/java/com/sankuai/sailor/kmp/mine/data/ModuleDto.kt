/*
 * Holds one module entry described by the server and derives display values from it: highlight
 * spans for title and subtitle, a line limit, a button label read from the JSON string in extra,
 * and a styled subtitle for a login guide. When type is 2, init parses growth-banner data from
 * extra once and fills the two mutable banner fields, which isGrowthBanner then checks. The
 * highlight-based getters recompute on every read; the two lazy properties cache their first
 * result.
 */
package com.sankuai.sailor.kmp.mine.data

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.sankuai.kmp.net.utils.JsonUtils
import com.sankuai.sailor.kmp.mine.ui.theme.HeaderTheme
import com.sankuai.sailor.kmp.utils.HighlightUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.reflect.typeOf

@Serializable
@Stable
data class ModuleDto(
        val type: Int,
        val title: String? = "",
        val subTitle: String? = "",
        val iconLink: String? = "",
        val actionLink: String? = "",
        val extra: String? = null,
        var logData: String? = null,
        val bubble: JsonElement? = null,
        val button: String? = null
) {
    /**
     * Set only by init, when the new-pattern payload holds at least one launch task; stays null
     * otherwise.
     */
    var newGrowthBannerData: LaunchTask? = null

    /**
     * Starts at 0, but becomes null if the nested payload fails to decode.
     */
    var newGrowthBannerShowState: Int? = 0

    val buttonName: String
        get() {
            // Parses extra on each read; a null or empty extra, or a missing buttonText key, gives
            // "", while malformed JSON throws.
            return extra?.takeIf { it.isNotEmpty() }?.let {
                val jsonObjects = Json.parseToJsonElement(it).jsonObject
                jsonObjects["buttonText"]?.jsonPrimitive?.content
            } ?: ""
        }

    val highlightSubTitle: List<HighlightUtils.HighlightSpan>
        get() = HighlightUtils.highlight(subTitle)

    val highlightTitle: List<HighlightUtils.HighlightSpan>
        get() = HighlightUtils.highlight(title)

    /**
     * Example: type 33 with subtitle "abc" gives 2; type 2 with an empty subtitle gives 1; other
     * types always give 1.
     */
    val maxLines: Int
        get() = when {
            (type == 2 || type == 33) && subTitle.isNullOrEmpty() -> 1
            (type == 2 || type == 33) -> 2
            else -> 1
        }

    val isBannerSource: Boolean
        get() = type == 2 || type == 33

    val isGrowthBanner: Boolean
        get() = type == 2 && newGrowthBannerData != null

    init {
        // Growth banners carry their launch task as nested JSON inside "extra"
        if (type == 2 && !extra.isNullOrEmpty()) {
            val jsonObjects = JsonUtils.json.parseToJsonElement(extra).jsonObject
            // The flag is read as text and passed to toBoolean, so only "true", ignoring case,
            // turns on banner parsing.
            val isNewPattern = jsonObjects["isNewPattern"]?.jsonPrimitive?.content?.toBoolean()
                    ?: false
            if (isNewPattern) {
                // The entity is a JSON string nested inside extra, so it needs this second
                // decoding pass.
                val json = jsonObjects["resourceNewEntityDTO"]?.jsonPrimitive?.content.orEmpty()
                if (json.isNotEmpty()) {
                    val data = JsonUtils.fromJson<GrowthBannerResponse>(json, typeOf<GrowthBannerResponse>())
                    newGrowthBannerShowState = data?.launchTaskShowState
                    newGrowthBannerData = data?.launchTaskList?.firstOrNull()
                }
            }
        }
    }

    val loginGuideHighlightSubTitle: List<HighlightUtils.HighlightSpan> by lazy {
        highlightSubTitle
    }

    /**
     * HeaderTheme colors are captured at first access and not refreshed afterwards.
     */
    val loginGuideAnnotatedString: AnnotatedString? by lazy {
        if (subTitle.isNullOrEmpty()) {
            null
        } else {
            buildAnnotatedString {
                loginGuideHighlightSubTitle.forEach { span ->
                    var color = HeaderTheme.defaultColor()
                    // Every span shares the same size and weight; only highlighted spans change
                    // color.
                    if (span.isHighlighted) {
                        color = HeaderTheme.highlightColor()
                    }
                    withStyle(
                            style = SpanStyle(
                                    color = color,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                            )
                    ) {
                        append(span.text)
                    }
                }
            }
        }
    }
}
