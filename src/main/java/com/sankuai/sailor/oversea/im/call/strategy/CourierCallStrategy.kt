/*
 * The call strategy for appId 515 with the KEETA business type and the courier user type. It
 * implements IMCallStrategy directly, so none of BaseCallStrategy's values apply. Its order info
 * is filled from the session's title and courier banner. Its display names put the
 * courier-formatted label on the caller side and the customer name on the callee side.
 */
package com.sankuai.sailor.oversea.im.call.strategy

import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo
import com.sankuai.sailor.oversea.im.call.config.CallConfigHelper
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallRtcInfoBean
import com.sankuai.sailor.oversea.im.init.ImSessionManager
import com.tencent.qcloud.tuikit.callkit.R
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallPageUi
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallPayload
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType

/**
 * Courier App 的通话策略，覆盖 user type / appId / 展示逻辑。
 */
internal class CourierCallStrategy : IMCallStrategy {

    private val businessType: CallBusinessType = CallBusinessType.KEETA
    private val userType: LegacyCallUserType = LegacyCallUserType.COURIER
    private val channelType: Long = 1
    private val protocolVersion: Int = 1
    private val pushBusinessId: Int = 7137

    /**
     * Reads cuserID here and clocale for the channel, where BaseCallStrategy reads the d-prefixed
     * fields.
     */
    override fun getRtcToken(callBean: IMCallRtcInfoBean): String? = callBean.cuserID

    /**
     * Uses the configured default name, or the literal "Courier" when that is null.
     */
    override fun getAppKey(): String = CallConfigHelper.getCourierDefaultName() ?: "Courier"

    override fun getSdkAppId(): Long = channelType

    override fun getUserType(): LegacyCallUserType = userType

    override fun getBusinessId(): Int = protocolVersion

    /**
     * Both !! uses throw if the session has no commonInfo, so it must be loaded before a call
     * starts. The recipient name takes the second slot, where BaseCallStrategy puts the logged-in
     * user name.
     */
    override fun createOrderInfo(delivery: IMDeliveryTaskInfo): CallOrderInfo {
        return CallOrderInfo(
            ImSessionManager.getInstance().orderId,
            ImSessionManager.getInstance().commonInfo!!.title.recipientName,
            delivery.senderName,
            ImSessionManager.getInstance().commonInfo!!.courierBanner.shopSeq,
            delivery.deliveryTaskId.toString()
        )
    }

    override fun getAppId(): Int = 515

    override fun getBusinessType(): CallBusinessType = businessType

    override fun getDisplayPageUi(): CallDisplayPageUi {
        val displayUi = CallPageUi(
            logoResource = R.drawable.callkit_single_call_logo,
            backgroundResource = R.drawable.callkit_bg_call_main,
            callBusinessType = getBusinessType()
        )
        // The same page UI object fills both slots.
        return CallDisplayPageUi(displayUi, displayUi)
    }

    override fun getPushBusinessId(): Int = pushBusinessId

    /**
     * customerName is passed to formatCourierName as its riderName argument, so it only changes
     * the locale used for the courier label.
     */
    override fun buildDisplayName(callOrderInfo: CallOrderInfo, customerName: String?): CallDisplayName {
        return CallDisplayName(
            callerDisplayName = CallNameFormatter.formatCourierName(callOrderInfo, customerName),
            calleeDisplayName = CallNameFormatter.getCustomerName(callOrderInfo)
        )
    }

    override fun formatPayload(payload: LegacyCallPayload?, currentUserType: Int): String {
        if (payload == null) return ""

        // Matches on the enum's int value. A courier sees the customer name, a customer sees the
        // rider name, and any other value gives an empty string.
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

    override fun getRtcChannel(callBean: IMCallRtcInfoBean): String? = callBean.clocale
}
