/*
 * Holds one launch task with all-nullable string fields. The redirect config arrives as an
 * embedded JSON string and is decoded again on each call, not when the task is loaded.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import com.sankuai.kmp.log.LogLevel
import com.sankuai.kmp.log.Logger
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class LaunchTask(
    val imgUrl: String?,
    val sourceMaterialId: String?,
    val launchTaskId: String?,
    val launchTaskName: String?,
    val sourceMaterialName: String?,
    val keemartPoiId: String?,
    val bizLine: String?,
    val channelId: String?,
    val redirectUrlConfig: String?,
) {
    /**
     * Null and empty both become an empty string and anything else is trimmed, so the result is
     * never null despite its type.
     */
    fun imgUrl(): String? = if (imgUrl.isNullOrEmpty()) "" else imgUrl.trim()

    // Parses the raw redirectUrlConfig JSON; returns null when it is absent or malformed.
    fun getRedirectUrlConfig(): RedirectUrlConfig? {
        return redirectUrlConfig?.let {
            try {
                // Each call parses the string anew, so callers should keep the result rather than
                // call repeatedly.
                Json.decodeFromString(RedirectUrlConfig.serializer(), it)
            } catch (e: Exception) {
                Logger.log(LogLevel.ERROR, "OrderList", "解析 redirectUrlConfig 失败，jsonElement = $it" + "" + e)
                null
            }
        }
    }
}
