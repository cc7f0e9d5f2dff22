/*
 * Handles a failed call by opening the phone dialer when the phone data allows it. Otherwise it
 * shows a localized toast that suggests sending the customer a message. Only the dialer path
 * reports a tap action through the shared report holder.
 */
package com.sankuai.sailor.oversea.im.call.fallback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.infra.commons.utils.ToastUtils3
import com.sankuai.sailor.oversea.im.ImManager
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder
import com.rallavik.android.i18n.I18nFacade

internal class DialFallback : CallFallback {

    private val i18nClient = I18nFacade.getClientByKey("7", "")

    override fun getAppId(): Int = 515

    override fun launch(
        activity: Activity,
        phoneNumber: String,
        delivery: IMDeliveryTaskInfo,
        phoneData: List<String>
    ) {
        // Dialing is allowed only when the list holds the exact string "phone". An empty list
        // always leads to the toast.
        val callPhoneListener = phoneData.contains("phone")
        ImManager.getInstance()
        TunnelLogger.logWithTag(ChannelIdRegistry.TAG, "callPhoneListener is null")

        if (!callPhoneListener) {
            ToastUtils3.show(
                activity, i18nClient.getTextOrDefault(
                    "Keeta_D_Send_a_message_user_gCIq",
                    "The call failed. Please try sending a message to the customer."
                )
            )
            return
        }
        activity.startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.parse("" + phoneNumber)
            )
        )
        // This runs only after startActivity returns, so the toast path never reports a tap.
        ImReportHolder.reporter.reportTapAction(activity)
    }
}
