/*
 * Gives the KEETA business type its page UI, display names and payload text. Every other call
 * setting comes from BaseCallStrategy, so it registers under appId 517.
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
 * 默认业务类型的通话策略。
 */
internal class CustomerCallStrategy : BaseCallStrategy(CallBusinessType.KEETA) {

    /**
     * Uses the bundled single-call logo and main background, with one CallPageUi shared by both
     * slots of the display page.
     */
    override fun getDisplayPageUi(): CallDisplayPageUi {
        val displayUi = CallPageUi(
            logoResource = R.drawable.callkit_single_call_logo,
            backgroundResource = R.drawable.callkit_bg_call_main,
            callBusinessType = getBusinessType()
        )
        return CallDisplayPageUi(displayUi, displayUi)
    }

    /**
     * The customer name is the caller and the rider name the callee. The customerName argument is
     * not used.
     */
    override fun buildDisplayName(callOrderInfo: CallOrderInfo, customerName: String?): CallDisplayName {
        return CallDisplayName(
            callerDisplayName = CallNameFormatter.getCustomerName(callOrderInfo),
            calleeDisplayName = CallNameFormatter.getRiderName(callOrderInfo)
        )
    }

    override fun formatPayload(payload: LegacyCallPayload?, currentUserType: Int): String {
        if (payload == null) return ""

        // A courier gets the customer name, a customer gets the rider name, and any other user
        // type gets an empty string.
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
