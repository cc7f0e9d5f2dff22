/*
 * Builds the caller and callee names shown for a call. It combines localized labels with the
 * order's shop sequence and user name. Whether a shop prefix is added depends on the region checks
 * in CallConfigHelper. The customer name also depends on whether OrderInfoManager reports not
 * being in a call.
 */
package com.sankuai.sailor.oversea.im.call.strategy

import com.sankuai.sailor.infra.commons.utils.CompassUtil
import com.sankuai.sailor.oversea.im.call.config.CallConfigHelper
import com.sankuai.sailor.oversea.im.utils.OrderInfoManager
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo
import com.rallavik.android.i18n.I18nFacade
import com.rallavik.android.i18n.MLocale

/**
 * 通话显示名称格式化工具，供各策略复用。
 */
internal object CallNameFormatter {

    private val i18nClient = I18nFacade.getClientByKey("4", "")

    /**
     * A non-blank riderName is passed as the locale tag for the lookup; a null or blank one
     * becomes an empty tag. The label defaults to "Courier", and the !! throws if the lookup
     * returns null.
     */
    fun formatCourierName(callOrderInfo: CallOrderInfo?, riderName: String?): String {
        val callName = i18nClient.getTextWithDefault(
            "im_rider_name",
            MLocale.fromLanguageTag(riderName?.takeUnless { it.isBlank() } ?: ""),
            "Courier"
        )
        return withShopPrefix(callOrderInfo, callName!!)
    }

    fun getRiderName(callOrderInfo: CallOrderInfo?): String {
        val callName = i18nClient.getTextOrDefault(
            "im_rider_name",
            ""
        )
        // With no translation the label is empty, so the result is either an empty string or just
        // a prefix such as "#12-".
        return withShopPrefix(callOrderInfo, callName!!)
    }

    /**
     * 用户名称：仅在「不是巴西」且序列号非空时拼接 #序列号 - ，
     * 之后追加用户名或通用的用户文案。
     */
    fun getCustomerName(callOrderInfo: CallOrderInfo?): String {
        val builder = StringBuilder()
        if (!CallConfigHelper.isBrazilRegion()) {
            val shopSequence = callOrderInfo?.shopSequence
            if (shopSequence != null) {
                // This separator has spaces, unlike the one in withShopPrefix. Outside Brazil,
                // with sequence 12 and the default label, the result is "#12 - User".
                builder.append("#").append(shopSequence).append(" - ")
            }
        }
        val notInCall = OrderInfoManager.isNotInCall()

        // If notInCall is true but userName is null, the result is only the prefix, or an empty
        // string.
        if (notInCall) {
            callOrderInfo?.userName?.let {
                builder.append(it)
            }
        } else {
            builder.append(
                i18nClient.getTextOrDefault(
                    "im_user_name",
                    "User"
                )
            )
        }

        return builder.toString()
    }

    private fun withShopPrefix(callOrderInfo: CallOrderInfo?, name: String): String {
        val blackList = CallConfigHelper.getSeqBlacklist()
        val region = CompassUtil.getCompassInfo()?.region
        // The prefix is skipped only when the current region is in the blacklist and the Brazil
        // check also passes. Otherwise sequence 12 turns "Courier" into "#12-Courier", and a null
        // sequence leaves the name unchanged.
        return if (blackList.contains(region) && CallConfigHelper.isBrazilRegion()) {
            name
        } else {
            callOrderInfo?.shopSequence?.let {
                "#$it-" + name
            } ?: name
        }
    }
}
