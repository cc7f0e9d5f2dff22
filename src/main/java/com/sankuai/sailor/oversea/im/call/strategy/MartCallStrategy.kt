/*
 * Gives the KEEMART business type its page UI, display names and payload text on top of
 * BaseCallStrategy. Its different business type lets it share appId 517 with the customer strategy
 * under a separate registry key.
 */
package com.sankuai.sailor.oversea.im.call.strategy

import com.tencent.qcloud.tuikit.callkit.R
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallPayload
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType

/**
 * Mart 业务类型的通话策略，仅覆盖展示 UI 与命名相关的差异。
 */
internal class MartCallStrategy : BaseCallStrategy(CallBusinessType.KEEMART) {

    override fun getDisplayPageUi(): CallDisplayPageUi {
        // Unlike the other strategies, this one loads the logo from a remote image address instead
        // of a bundled drawable. The background is still the bundled main one.
        val displayUi = CallPageUi(
            logoUrl = "https://static.example/voice/icon_voice_call_logo.png",
            backgroundResource = R.drawable.callkit_bg_call_main,
            callBusinessType = getBusinessType()
        )
        return CallDisplayPageUi(displayUi, displayUi)
    }

    /**
     * Same naming as the customer strategy: the customer is the caller, the rider is the callee,
     * and the customerName argument is unused.
     */
    override fun buildDisplayName(callOrderInfo: CallOrderInfo, customerName: String?): CallDisplayName {
        return CallDisplayName(
            callerDisplayName = CallNameFormatter.getCustomerName(callOrderInfo),
            calleeDisplayName = CallNameFormatter.getRiderName(callOrderInfo)
        )
    }

    override fun formatPayload(payload: LegacyCallPayload?, currentUserType: Int): String {
        if (payload == null) return ""

        // A null payload and an unknown user type both give an empty string.
        return when (currentUserType) {
            LegacyCallUserType.COURIER.value -> {
                CallNameFormatter.getCustomerName(payload.orderInfo)
            }
            LegacyCallUserType.CUSTOMER.value -> {
               CallNameFormatter.getRiderName(payload.orderInfo)
            }
            else -> ""
        }
    }
}
