package com.sankuai.sailor.oversea.im.call

import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallPayload
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallerDisplayNameProvider

/**
 * The caller's name of a legacy call: the business type's strategy formats the payload for this
 * app's user type; empty when no strategy serves the type.
 */
class LegacyCallerNameProvider : LegacyCallerDisplayNameProvider {
    override fun getCallerDisplayName(payload: LegacyCallPayload?, businessType: CallBusinessType): String {
        val strategy = CallBusinessCoordinator.getStrategy(businessType) ?: return ""
        return strategy.formatPayload(payload, strategy.userType.value)
    }
}
