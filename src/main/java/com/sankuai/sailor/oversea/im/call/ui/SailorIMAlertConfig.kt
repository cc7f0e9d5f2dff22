/*
 * Produces the four texts for SailorIMAlert. For each field it picks one of two shared
 * localization clients by testing ImConstant.channelId, and passes a built-in Chinese default
 * along with each key. The clients live in the companion, so they are created once and reused by
 * every ConfigFactory.create call.
 */
package com.sankuai.sailor.oversea.im.call.ui

import com.sankuai.sailor.oversea.im.constant.ImConstant
import com.rallavik.android.i18n.I18nFacade
import com.rallavik.android.i18n.client.I18nClient

/**
 * These defaults apply only when the class is constructed directly, because create always passes
 * all four values.
 */
data class SailorIMAlertConfig(
    val title: String = "",
    val content: String = "",
    val tips: String = "",
    val primaryButtonText: String = "确认"
) {

    companion object {
        /**
         * Both clients are initialized together when the companion is first accessed, which in
         * this file happens on the first create call.
         */
        val riderClient: I18nClient = I18nFacade.getClientByKey("3", "bmd8psktiz")
        val customerClient: I18nClient = I18nFacade.getClientByKey("7", "zte7ghmmjk")
    }

    /**
     * 配置工厂：负责根据渠道选择文案，返回 SailorIMAlertConfig 实例。
     */
    object ConfigFactory {

        // 渠道为 517 时使用骑手文案，否则使用顾客文案
        fun create(): SailorIMAlertConfig {
            // All four fields repeat the same channel test, and each one reads
            // ImConstant.channelId separately. The first argument is the lookup key and the second
            // is the default passed with it.
            val title = if (ImConstant.channelId == 517) {
                riderClient.getTextOrDefault("privacy_number_call_rider", "联系骑手")
            } else {
                customerClient.getTextOrDefault("Keeta_D_Calling_rider_4LJV", "联系顾客")
            }

            val content = if (ImConstant.channelId == 517) {
                riderClient.getTextOrDefault("Keeta_C_app_call_text_7qXp", "为保证您的隐私安全，您可以使用app内语音通话联系骑手。")
            } else {
                customerClient.getTextOrDefault("Keeta_D_Calls_privacy_RieS", "为保障顾客的隐私与安全，我们将通过应用内的语音通话功能联系顾客。")
            }

            val tips = if (ImConstant.channelId == 517) {
                riderClient.getTextOrDefault("privacy_number_recorded", "为保证服务质量，您的通话可能会被录音")
            } else {
                customerClient.getTextOrDefault("Keeta_D_Make_sure_call_k4MD", "您的通话可能会被录音，以确保服务质量")
            }

            val PrimaryButtonText = if (ImConstant.channelId == 517) {
                riderClient.getTextOrDefault("Keeta_C_app_call_button_PfGi", "通过App拨打")
            } else {
                customerClient.getTextOrDefault("Keeta_D_Dial_keeta_P91Q", "通过Keeta应用拨打")
            }


            // The !! assertions throw NullPointerException if any lookup returned null.
            return SailorIMAlertConfig(title!!, content!!, tips!!, PrimaryButtonText!!)
        }
    }
}
