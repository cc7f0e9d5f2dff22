package com.sankuai.sailor.kmp.order.list.data.models

import com.sankuai.kmp.log.LogLevel
import com.sankuai.kmp.log.Logger
import kotlin.text.v
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LaunchTask(
    val imgUrl: String?,
    val sourceMaterialId: String?,
    val launchTaskId: String?,
    val launchTaskName: String?,
    val sourceMaterialName: String?,
    @SerialName("")
    val keemartPoiId: String?,
    @SerialName("")
    val bizLine: String?,
    val channelId: String?,
    val redirectUrlConfig: String?,
) {
    fun imgUrl(): String? = if (imgUrl.isNullOrEmpty()) "" else v.W(imgUrl)

    // Parses the raw redirectUrlConfig JSON; returns null when it is absent or malformed.
    fun getRedirectUrlConfig(): RedirectUrlConfig? {
        return redirectUrlConfig?.let {
            try {
                json.decodeFromString(RedirectUrlConfig.serializer(), it)
            } catch (e: Exception) {
                Logger.log(LogLevel.ERROR, "OrderList", "解析 redirectUrlConfig 失败，jsonElement = $it" + "" + e)
                null
            }
        }
    }
}
