/*
 * Models a serializable launch-task card, turning raw nullable strings into values ready for
 * display. Three constructor strings hold JSON, and the init block parses them once, at
 * construction, into the mutable title, button and jump-URL fields. The real* getters work out
 * trimmed, non-null text again on every read.
 */
package com.sankuai.sailor.kmp.mine.data

import androidx.compose.runtime.Stable
import com.sankuai.sailor.kmp.utils.HighlightUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable
@Stable
data class LaunchTask(
    val headImageUrl: String? = null,
    val bgImageUrl: String? = null,
    val sourceMaterialId: String? = null,
    val launchTaskId: String? = null,
    val launchTaskName: String? = null,
    val sourceMaterialName: String? = null,
    val bizLine: String? = null,
    val channelId: String? = null,
    val redirectUrlConfig: String? = null,
    val fissionActivityInfo: String? = null,
    val subTitle: String? = null,
    val buttonConfig: String? = null
) {
    /**
     * A null or empty value gives ""; a value of only whitespace passes the check and trims to "".
     */
    val realBgImageUrl: String
        get() = bgImageUrl.takeIf { !it.isNullOrEmpty() }?.trim() ?: ""

    val realHeadImageUrl: String
        get() = headImageUrl.takeIf { !it.isNullOrEmpty() }?.trim() ?: ""

    /**
     * Empty input is handled as for the URLs; the trimmed text then has its highlight markers
     * stripped, so it reads as plain text.
     */
    val realSubTitle: String
        get() = subTitle.takeIf { !it.isNullOrEmpty() }?.let {
            HighlightUtils.stripHighlightMarkers(it.trim())
        } ?: ""

    var title: String = ""
    /**
     * Computed again from the current title on each read, so it follows any later change to title.
     */
    val highlightTitle: List<HighlightUtils.HighlightSpan>
        get() = HighlightUtils.highlight(title)
    var buttonName: String = ""
    var buttonTextColor: String = ""
    var jumpUrl: String = ""
    var buttonBackgroundColorStart: String = ""
    var buttonBackgroundColorEnd: String = ""

    // 从 JSON 配置字符串解析展示字段
    init {
        if (!fissionActivityInfo.isNullOrEmpty()) {
            // Parsing is not guarded, so malformed JSON or a value that is not an object throws
            // during construction.
            val fissionJson = Json.parseToJsonElement(fissionActivityInfo).jsonObject
            title = fissionJson["title"]?.jsonPrimitive?.content ?: ""
        }
        if (!buttonConfig.isNullOrEmpty()) {
            val buttonJson = Json.parseToJsonElement(buttonConfig)
            // Missing keys fall back to defaults; for example, {"textColor":"#000"} gives
            // buttonName "Refer Now" and buttonTextColor "#000".
            buttonName = buttonJson.jsonObject["buttonText"]?.jsonPrimitive?.content ?: "Refer Now"
            buttonTextColor = buttonJson.jsonObject["textColor"]?.jsonPrimitive?.content ?: "#ffffff"

            val backgroundConfig = buttonJson.jsonObject["backgroundConfig"]
            // If backgroundConfig is absent, both colours stay ""; any value other than an object
            // makes jsonObject throw.
            val configJson = backgroundConfig?.jsonObject
            buttonBackgroundColorStart = configJson?.get("startColor")?.jsonPrimitive?.content ?: ""
            buttonBackgroundColorEnd = configJson?.get("endColor")?.jsonPrimitive?.content ?: ""
        }
        if (!redirectUrlConfig.isNullOrEmpty()) {
            val redirectJson = Json.parseToJsonElement(redirectUrlConfig).jsonObject
            // Only manualUrl is read; when it is missing, jumpUrl stays "".
            jumpUrl = redirectJson["manualUrl"]?.jsonPrimitive?.content ?: ""
        }
    }
}
