/*
 * Supplies the call settings that the shown subclasses share: appId 517, the customer user type,
 * and fixed channel, protocol and push numbers. Each subclass adds only its page UI, display names
 * and payload formatting.
 */
package com.sankuai.sailor.oversea.im.call.strategy

import com.sankuai.sailor.baseadapter.commons.account.LoginManager
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallRtcInfoBean
import com.sankuai.sailor.oversea.im.init.ImSessionManager
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType

/**
 * 通话策略基类，封装各 App 共用的通用配置。
 * 子类仅需配置 businessType 以及 UI / 命名相关的差异点。
 */
internal abstract class BaseCallStrategy(
    private val businessType: CallBusinessType
) : IMCallStrategy {

    private val userType: LegacyCallUserType = LegacyCallUserType.CUSTOMER
    private val channelType: Long = 2
    private val protocolVersion: Int = 2
    private val pushBusinessId: Int = 7135

    /**
     * The token is the bean's duserID, and getRtcChannel below returns its dlocale. The courier
     * strategy reads cuserID and clocale instead.
     */
    override fun getRtcToken(callBean: IMCallRtcInfoBean): String? = callBean.duserID

    /**
     * Falls back to an empty string when there is no logged-in user name.
     */
    override fun getAppKey(): String =
        LoginManager.getUserName() ?: ""

    override fun getSdkAppId(): Long = channelType

    override fun getUserType(): LegacyCallUserType = userType

    override fun getBusinessId(): Int = protocolVersion

    /**
     * The !! throws unless commonInfo is already set on the session manager. The shop sequence
     * comes from the state bar here, while the courier strategy reads it from the courier banner.
     */
    override fun createOrderInfo(delivery: IMDeliveryTaskInfo): CallOrderInfo {
        return CallOrderInfo(
            ImSessionManager.getInstance().orderId,
            LoginManager.getUserName(),
            delivery.senderName,
            ImSessionManager.getInstance().commonInfo!!.stateBar.shopSeq,
            delivery.deliveryTaskId.toString()
        )
    }

    override fun getAppId(): Int = 517

    final override fun getBusinessType(): CallBusinessType = businessType

    override fun getPushBusinessId(): Int = pushBusinessId

    override fun getRtcChannel(callBean: IMCallRtcInfoBean): String? = callBean.dlocale
}
